#!/bin/bash
# Unpacks the AAR dependencies (copied to target/aars by maven-dependency-plugin), puts their
# classes into target/classes, and runs Debian's aapt over src/main/res and the AARs' res to
# make R (target/generated-sources/r), resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$target/classes/com/android/tools" "$gen"
res_args=()
packages=()
# some served AARs were built against the old support library: jetify them all to AndroidX first
pairs=()
for aar in "$target"/aars/*.aar; do
    [ -f "$target/aar/$(basename "$aar" .aar)/.done" ] || pairs+=("$aar" "$target/jetified/$(basename "$aar")")
done
if [ ${#pairs[@]} -gt 0 ]; then
    mkdir -p "$target/jetified"
    java -cp "$target/jetifier/*" "$base/build/Jetify.java" "${pairs[@]}"
fi
for aar in "$target"/aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -qo "$target/jetified/$(basename "$aar")" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
        done
        if [ -d "$dir/res" ]; then
            # this aapt (API 29) does not know the short form of an id declaration, nor a
            # format on a framework attribute, nor an id used before the line that adds it
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" com.example.lib com.luck.picture.lib | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.bit.communityProperty
EOF
