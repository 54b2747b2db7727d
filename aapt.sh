#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): unpacks the support-library AARs that
# maven-dependency-plugin copied to target/aar, then runs Debian's aapt for R.java and the
# resource package that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t="$base/target"
rm -rf "$t/aar/unpacked" "$t/gen"
mkdir -p "$t/aar/unpacked" "$t/gen" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/unpacked/$name"
    unzip -qo "$aar" -d "$dir"
    # Compile-scope AARs go on the main class path, test-only ones (androidx.test:monitor) on the test one.
    if [ -f "$t/aar/compile/$name.aar" ]; then out="$t/classes"; else out="$t/test-classes"; fi
    # unzip exits 11 where a jar holds no META-INF to leave out.
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
    if [ -f "$t/aar/compile/$name.aar" ]; then
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/gen" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.pelvevex.explorer
PROPS
