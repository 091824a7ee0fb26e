#!/usr/bin/env bash
# app module, generate-sources: aapt2-compile app res + every AAR's res/, link against Debian's
# framework-res.apk (API 29) with ids pinned from the committed R classes (tools/stable-ids.sh) ->
#   target/generated-sources/aapt/**/R.java (manifest package + every AAR package),
#   target/android/resources.ap_ + AndroidManifest.xml (read by Robolectric), target/android/R.txt
set -euo pipefail
BASE=$1; TARGET=$2; LIBS=$3; PKG=$4
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAPT2=$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)
[ -x "$AAPT2" ] && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
GEN=$TARGET/generated-sources/aapt; OUT=$TARGET/android
# kotlin-android-extensions.jar is built for kotlin-compiler-embeddable (shaded org.jetbrains.kotlin.com.intellij);
# kotlin-maven-plugin runs the unshaded kotlin-compiler -> un-shade the plugin jar once.
KAE=$TARGET/kotlin-plugins/kotlin-android-extensions.jar
if [ ! -f "$KAE.unshaded" ]; then
  java -cp "$LIBS/tools/*" "$BASE/tools/Remap.java" "$KAE" "$KAE.tmp" org/jetbrains/kotlin/com/intellij/=com/intellij/
  mv "$KAE.tmp" "$KAE"; touch "$KAE.unshaded"
fi
# Nothing to do when no resource, manifest or committed R class changed since the last link.
if [ -f "$OUT/resources.ap_" ] && [ -z "$(find "$BASE/src/main/res" "$BASE"/stubs/*/res "$BASE/src/main/AndroidManifest.xml" \
    "$BASE/src/main/java/com/fenvinia/morningnews/R.java" "$BASE/src/main/java/me/ixrotia/textbanner/R.java" \
    -newer "$OUT/resources.ap_" 2>/dev/null | head -1)" ]; then echo "aapt2: up to date"; exit 0; fi
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT/flat"
OVERLAYS=(); EXTRA=()
for d in "$LIBS"/aar-exploded/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --no-crunch --dir "$d/res" -o "$OUT/flat/$name.zip"
    OVERLAYS+=(-R "$OUT/flat/$name.zip")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then EXTRA+=("$p"); fi
done
for s in "$BASE"/stubs/*/res; do   # stand-ins' res (com.bs.base): a library package each
  [ -d "$s" ] || continue; name=$(basename "$(dirname "$s")")
  "$AAPT2" compile --no-crunch --dir "$s" -o "$OUT/flat/stub-$name.zip"; OVERLAYS+=(-R "$OUT/flat/stub-$name.zip")
done
EXTRA+=(com.bs.base)
"$AAPT2" compile --no-crunch --dir "$BASE/src/main/res" -o "$OUT/flat/app.zip"
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
bash "$BASE/tools/stable-ids.sh" "$BASE" "$PKG" > "$OUT/stable-ids.txt"
STABLE=(--stable-ids "$OUT/stable-ids.txt")
# -R overlays: libraries first, the app last (= wins). Only these packages get an R.java:
# the committed com.fenvinia.morningnews.R / me.ixrotia.textbanner.R are never written.
"$AAPT2" link -o "$OUT/resources.ap_" -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${OVERLAYS[@]}" -R "$OUT/flat/app.zip" "${STABLE[@]}" \
  --java "$GEN" --extra-packages "$EXTRA_PKGS" --output-text-symbols "$OUT/R.txt"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
echo "aapt2: $(find "$GEN" -name R.java | wc -l) R.java files, resources.ap_ $(du -h "$OUT/resources.ap_" | cut -f1)"
