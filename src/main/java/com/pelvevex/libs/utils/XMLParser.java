/*
 * Turns an RSS XML string into a list of ItemModel entries using a pull parser. parseRSS walks the
 * events and fills local strings from the child tags of each item. When an item closes, it builds
 * a model, cleaning the description with removeTags and getDescriptionText. If no image tag gave
 * an image, it takes one from the raw description through getDescriptionImage. Parsing stops at
 * the limit or at the first exception, and returns whatever was collected by then.
 */
package com.pelvevex.libs.utils;

import android.util.Xml;

import com.pelvevex.libs.model.ItemModel;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XMLParser {

	private static String getDescriptionImage(String description) {
		try {
			if (description.contains(".jpg")) {
				description = description.substring(0, description.lastIndexOf(".jpg")) + ".jpg";
			} else if (description.contains(".JPG")) {
				description = description.substring(0, description.lastIndexOf(".JPG")) + ".JPG";
			} else if (description.contains(".png")) {
				description = description.substring(0, description.lastIndexOf(".png")) + ".png";
			} else if (description.contains(".PNG")) {
				description = description.substring(0, description.lastIndexOf(".PNG")) + ".PNG";
			}
			if (description.contains("http")) {
				description = description.substring(description.lastIndexOf("http"), description.length());
			} else if (description.contains("src=\"")) {
				description = description.substring(description.lastIndexOf("src=\""), description.length());
				description = description.replace("src=\"", "http://khoahoc.tv");
			}
		} catch (Exception e) {

		}
		return description;
	}

	private static String getDescriptionText(String description) {
		String text = removeTags(description);
		try {
			// Either cut throws when its marker is absent, so the catch runs. A missing "&nbsp;"
			// leaves the text already cut at ">".
			text = text.substring(0, text.indexOf(">"));
			text = text.substring(0, text.indexOf("&nbsp;"));
		} catch (Exception e) {
			// Runs on whatever text the failed cut left.
			if (text.contains("(TNO)")) {
				text = text.substring(
						text.lastIndexOf("(TNO)")
						, text.length()
				);
			}
		}
		return text;
	}

	private static String removeTags(String string) {
		// The non-greedy match replaces each tag on its own, so "<p>a</p>\n<b>" becomes " a ".
		return string.replaceAll("<.*?>", " ").replaceAll("\\s+", " ");
	}

	public static ArrayList<ItemModel> parseRSS(String xmlcode, int limit) {
		ArrayList<ItemModel> items = new ArrayList<>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xmlcode));
			int eventType = parser.getEventType();

			// These are shared across items and cleared at each item start, so one item's values
			// do not carry into the next.
			String title = "";
			String link = "";
			String desc = "";
			String image = "";
			String date = "";

			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) { // Check
					// whether it is start tag

					String name = parser.getName();
					if (name.equals("item")) {
						date = "";
						title = "";
						link = "";
						desc = "";
						image = "";
					} else if (name.equals("title")) {
						parser.next();
						title = parser.getText();
					} else if (name.equals("link")) {
						// A link is taken only if text follows the tag, and relative paths get a
						// host prefix.
						if(parser.next() == XmlPullParser.TEXT){
							link = parser.getText();
							if(!link.contains("http")){
								link = "http://cand.com.vn" + link;
							}
						}

					} else if (name.equals("description")) {
						parser.next();
						desc = parser.getText();
					} else if (name.equals("pubDate")) {
						parser.next();
						date = parser.getText();
					}else if (name.equals("summaryImg")) {
						parser.next();
						image = parser.getText();
					}else if (name.equals("image")) {
						parser.next();
						image = parser.getText();
					}
					else if (name.equals("content")) {
						try {
							// Reads the first attribute; an error there is ignored and leaves
							// image as it was.
							image = parser.getAttributeValue(0);
							parser.next();
						} catch (Exception e) {
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("item")) {
						ItemModel item = new ItemModel();
						item.mDate = date;
						item.mTitle = title;
						item.mLink = link;
						item.mDescription = getDescriptionText(desc);
						// getText can give null when a tag has no text, hence the null check.
						if (image != null && !image.equals("")) {
							image = image.trim();
							if (item.mLink.contains("24h.com.vn")) {
								image = "http://24h.com.vn" + image;
							}
							item.mImage = image;
						} else {
							item.mImage = getDescriptionImage(desc);
						}
						items.add(item);
						// The check runs only after an add, so a limit of zero or less still
						// returns one item.
						if (items.size() >= limit) {
							break;
						}
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return items;
	}

}
