#!/usr/bin/env bash
# Makes the app's resources with Debian's aapt: R classes in one id space for the manifest's package, for every
# package the code takes R from (build/r-packages.txt) and for each AAR that has resources; the resource apk
# that Robolectric loads; the Java of the AIDL interfaces (Debian's aidl); and the test config that points
# Robolectric at both.
set -euo pipefail
root=$1 out=$2
aars=$root/aars/target
res_args=(-S "$root/src/main/res")
for d in "$aars"/aars/*/res; do
  [ -n "$(ls -A "$d" 2>/dev/null)" ] && res_args+=(-S "$d")
done
packages=$( (grep -v '^#' "$root/build/r-packages.txt"; cat "$aars/aar-packages.txt") | grep . | sort -u | paste -sd:)
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$packages" -A "$root/src/main/assets" \
  -F "$out/resources.ap_"
# the AIDL interfaces of src/main/aidl, made into Java beside the R classes
if [ -d "$root/src/main/aidl" ]; then
  find "$root/src/main/aidl" -name '*.aidl' -print0 |
    xargs -0 -r aidl --lang=java -I"$root/src/main/aidl" -o"$out/generated-sources/r"
fi
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1)
PROPS
