#!/usr/bin/env bash
# Build step run by the pom (generate-sources):
#  1. puts the classes of each AAR (classes.jar, libs/*.jar) into target/classes,
#  2. takes each AAR's res/ and applies the few text fixes that Debian's aapt (1) needs,
#  3. links src/main/res with the AARs' res through aapt against the API 29 framework-res:
#     R.java for the app's packages and each AAR's package, and target/resources.apk,
#  4. writes Robolectric's test_config.properties, pointing at that apk, the manifest and assets
#     (target/assets: src/main/assets and the skins of src/main/skins, packed in step 3).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.daldaren.basicres:com.daldaren.component.commonlib:com.daldaren.yuntongxun.sdk:com.daldaren.video"

mkdir -p "$T/classes" "$T/aar-res" "$T/aar-x"
if [ ! -f "$T/aar-x/.done" ]; then
  for aar in "$T"/aars/*.aar; do
    n=$(basename "$aar" .aar)
    mkdir -p "$T/aar-x/$n" "$T/aar-res/$n"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$T/aar-x/$n" 2>/dev/null || true
    unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d "$T/aar-res/$n" 2>/dev/null || true
  done
  find "$T/aar-x" -name '*.jar' | while read -r j; do
    unzip -q -n "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$T/classes"
  done
  # AARs that only the tests use (androidx.test's monitor, from Robolectric): classes into test-classes
  mkdir -p "$T/test-classes"
  for aar in "$T"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    unzip -p "$aar" classes.jar > "$T/aar-x/test-$(basename "$aar" .aar).jar"
    unzip -q -n "$T/aar-x/test-$(basename "$aar" .aar).jar" -x 'META-INF/*' -d "$T/test-classes"
  done
  python3 build/oldverifier.py "$T"/classes/com/umeng
  # aapt 1 text fixes: aapt2-only <id name=/>, format= on android: attrs, forward @id refs, android:lStar
  find "$T/aar-res" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[A-Za-z]+")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' \
    -e '/<attr name="android:lStar"\s*\/>/d'
  find "$T/aar-res" -path '*/res/*' -name '*.xml' -not -path '*/res/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  touch "$T/aar-x/.done"
fi

python3 build/jetify.py "$T"/classes/com/alibaba/android/arouter/facade/Postcard.class \
  "$T"/classes/com/alibaba/android/arouter/launcher/_ARouter.class \
  $(grep -rl --include='*.class' 'android/support/media/ExifInterface' "$T"/classes/com/davemorrissey || true)

RES_ARGS=(-S src/main/res)
PKGS=$APP_PACKAGES
for d in "$T"/aar-res/*/; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && case ":$PKGS:" in *":$p:"*) ;; *) PKGS="$PKGS:$p";; esac
done
# the app's assets: src/main/assets and, in assets/skin, each skin of src/main/skins/<name> packed
# as a resource-only apk skin_<name>.skin (the skin folder that MyApplication.copySkinAssets copies)
rm -rf "$T/assets"; mkdir -p "$T/assets/skin"
[ -d src/main/assets ] && cp -R src/main/assets/. "$T/assets"
for s in src/main/skins/*/; do
  aapt package -f -M "$s/AndroidManifest.xml" -S "$s/res" -I "$FW" -F "$T/assets/skin/skin_$(basename "$s").skin"
done
ASSETS=(-A "$T/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FW" --extra-packages "$PKGS" -F "$T/resources.apk"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.apk
android_custom_package=com.caldavex
PROPS
