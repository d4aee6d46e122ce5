#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the main and test class paths, and links the app's and every AAR's resources with
# Debian's aapt into the R classes and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target; A=$T/aars; U=$A/unpacked
list=$(cd "$A" && find main test -name '*.aar' | sort)
if [ "$list" != "$(cat "$A/stamp" 2>/dev/null)" ]; then
  rm -rf "$U" "$T/classes" "$T/test-classes"
  for aar in $list; do
    d=$U/$(basename "$aar" .aar); out=$T/classes
    [ "${aar%%/*}" = test ] && out=$T/test-classes
    mkdir -p "$d" "$out"; unzip -qo "$A/$aar" -d "$d"; echo "${aar%%/*}" > "$d/kind"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*'; fi
    done
  done
  # aapt1 takes ids in values only as <item type="id" .../>
  find "$U" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*")[^>]*/>#<item type="id" name=\1/>#g' {} +
  echo "$list" > "$A/stamp"
fi
args=(); pkgs=()
for d in "$U"/*/; do
  [ "$(cat "$d/kind")" = main ] || continue
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -d "$d/assets" ] && args+=(-A "$d/assets")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${args[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=rapid.flyersmaker.postermaker
PROPS
