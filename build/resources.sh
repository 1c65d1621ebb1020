#!/usr/bin/env bash
# Resource build (run by Maven in generate-sources): puts each AAR's classes on the class path,
# links the AARs' res and src/main/res with Debian's aapt2 into the app's package (id 0x24,
# stable ids from src/main/stable-ids.txt), generates R / R2 for every package that reads them,
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
W=$T/res-build
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# packages whose R the code reads besides the app's and the AARs'
APP_PACKAGES=(com.zenvono.library com.app.shanghai.library)
R2_PACKAGES=(com.app.shanghai.metro com.app.shanghai.library)

rm -rf "$W" "$T/generated-sources/r"
mkdir -p "$W/flat" "$W/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

unpack_classes() { # $1 aar dir, $2 class output
  if [ -f "$1/classes.jar" ]; then unzip -qo "$1/classes.jar" -d "$2" || [ $? -eq 11 ]; fi
  for j in "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" || [ $? -eq 11 ]; fi
  done
}

links=()
extra=("${APP_PACKAGES[@]}")
for aar in "$T"/aars/main/*.aar; do
  n=$(basename "$aar" .aar)
  d=$W/aar/$n
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$W/flat/$n.zip"
    links+=(-R "$W/flat/$n.zip")
  fi
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  d=$W/aar/test-$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done

aapt2 compile --dir src/main/res -o "$W/flat/app.zip"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
pkgs=$(printf '%s\n' "${extra[@]}" | grep -v '^com.app.shanghai.metro$' | sort -u | paste -sd:)
aapt2 link -o "$W/resources.ap_" -I "$FRAMEWORK" \
  --manifest src/main/AndroidManifest.xml \
  --package-id 0x24 --allow-reserved-package-id --stable-ids src/main/stable-ids.txt \
  --auto-add-overlay "${links[@]}" -R "$W/flat/app.zip" "${assets[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$pkgs" --no-version-vectors

for p in "${R2_PACKAGES[@]}"; do
  dir=$T/generated-sources/r/${p//.//}
  [ -f "$dir/R.java" ] && sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_custom_package=com.app.shanghai.metro
EOF
