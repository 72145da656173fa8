#!/bin/bash
# Unpacks every AAR (their classes into target/classes), then compiles src/main/res with the AARs'
# res into target/resources.ap_ and the libraries' R classes. The app's R is src/main/java's R.java:
# a public.xml made from it gives each resource of res/ its id there, and aapt's copy is dropped.
set -e
root="$(cd "$(dirname "$0")/.." && pwd)"
t="${1:-$root/target}"
cd "$root"
mkdir -p "$t/classes" "$t/generated-sources/r"
python3 build/public_ids.py src/main/java/com/dralalin/stagvpn/R.java src/main/res "$t/public-res"
mkdir -p "$t/public-res/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$t/public-res/values/lstar.xml"
res=(-S "$t/public-res" -S src/main/res)
pk=()
for a in "$t"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 reads no <id> tags: write them as <item type="id">.
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    # The framework-res of API 29 that aapt links against lacks android:lStar (API 31).
    # Its styleable entry becomes the app attr android_lStar (declared in public-res), so that
    # androidx.core still finds R.styleable.ColorStateListItem_android_lStar; it is never set.
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<attr name="android:lStar"\s*\/>/<attr name="android_lStar"\/>/g' -e 's/android:lStar="[^"]*"//g' {} +
    # aapt 1 wants @+id where an id is first named in a layout, and no attr twice in one styleable.
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    python3 build/dedupe-styleables.py "$d/res"
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk+=("$p")
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -A src/main/assets --extra-packages "$extra" -F "$t/resources.ap_"
rm -f "$t/generated-sources/r/com/dralalin/stagvpn/R.java"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dralalin.stagvpn
P
