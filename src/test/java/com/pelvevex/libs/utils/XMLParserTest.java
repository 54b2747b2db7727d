/*
 * Checks that XMLParser.parseRSS turns an RSS string into ItemModel entries, reading each item's
 * title, link, date, description and image. The second argument caps how many items are returned.
 */
package com.pelvevex.libs.utils;

import com.pelvevex.libs.model.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XMLParserTest {

    @Test
    public void parseRSSReadsItemsUpToTheLimit() {
        // The channel has its own title and three items; only the items become entries.
        String feed = "<rss><channel><title>Feed</title>"
                + "<item><title>One</title><link>http://example.org/1</link><pubDate>Mon, 01 Jan 2024</pubDate>"
                + "<description>First story</description><image> http://example.org/1.png </image></item>"
                + "<item><title>Two</title><link>/news/2</link><pubDate>Tue, 02 Jan 2024</pubDate>"
                + "<description><![CDATA[<img src=\"http://example.org/2.jpg\" /> Second story]]></description></item>"
                + "<item><title>Three</title><link>http://example.org/3</link></item>"
                + "</channel></rss>";
        // A limit of 2 keeps the first two of the three items, so "Three" is dropped.
        ArrayList<ItemModel> items = XMLParser.parseRSS(feed, 2);
        assertEquals(2, items.size());

        ItemModel one = items.get(0);
        assertEquals("One", one.mTitle);
        assertEquals("http://example.org/1", one.mLink);
        assertEquals("Mon, 01 Jan 2024", one.mDate);
        assertEquals("First story", one.mDescription);
        // The spaces around the image element's text are trimmed away.
        assertEquals("http://example.org/1.png", one.mImage);

        // A relative link gets the site's host; the image comes from the description's img tag.
        ItemModel two = items.get(1);
        assertEquals("Two", two.mTitle);
        // "/news/2" gets a fixed site host put in front of it.
        assertEquals("http://cand.com.vn/news/2", two.mLink);
        assertEquals("Tue, 02 Jan 2024", two.mDate);
        // The img tag inside the CDATA is removed and its src becomes mImage, while the space that
        // followed the tag stays in the text.
        assertEquals(" Second story", two.mDescription);
        assertEquals("http://example.org/2.jpg", two.mImage);

        // A description with the TNO marker keeps its text from the marker on; the next item is read.
        items = XMLParser.parseRSS("<rss><item><description>Hanoi news (TNO)</description></item>"
                + "<item><title>Next</title></item></rss>", 5);
        // A limit of 5 above a two-item feed returns both items, so the limit only caps the count.
        assertEquals(2, items.size());
        assertEquals("(TNO)", items.get(0).mDescription);
    }
}
