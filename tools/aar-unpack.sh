#!/usr/bin/env bash
# android-libs module, generate-resources: every target/aar/main/*.aar ->
#   classes.jar + libs/*.jar unpacked into target/classes (this module's jar = all AAR classes),
#   the AAR exploded into target/aar-exploded/<name>/ (res/ + AndroidManifest.xml for aapt2).
set -euo pipefail
TARGET=$1; TOOLS=$2
EX=$TARGET/aar-exploded; rm -rf "$EX"; mkdir -p "$EX" "$TARGET/classes"
for aar in "$TARGET"/aar/main/*.aar; do
  name=$(basename "$aar" .aar); d=$EX/$name
  unzip -q -o "$aar" -d "$d"
  case "$name" in arouter-api-*)   # pre-AndroidX AAR: what Gradle's Jetifier would do, for the 4 refs it has
    java -cp "$TARGET/tools/*" "$TOOLS/Remap.java" "$d/classes.jar" "$d/classes.jetified.jar" \
      android/support/v4/app/ActivityCompat=androidx/core/app/ActivityCompat \
      android/support/v4/app/ActivityOptionsCompat=androidx/core/app/ActivityOptionsCompat \
      android/support/v4/app/Fragment=androidx/fragment/app/Fragment \
      android/support/annotation/=androidx/annotation/
    mv "$d/classes.jetified.jar" "$d/classes.jar";;
  refresh-*|logger-*)             # SmartRefreshLayout and Logger on Central still name the support library
    java -cp "$TARGET/tools/*" "$TOOLS/Remap.java" "$d/classes.jar" "$d/classes.jetified.jar" \
      android/support/annotation/=androidx/annotation/ \
      android/support/design/widget/AppBarLayout=com/google/android/material/appbar/AppBarLayout \
      android/support/design/widget/CoordinatorLayout=androidx/coordinatorlayout/widget/CoordinatorLayout \
      android/support/v4/app/=androidx/fragment/app/ \
      android/support/v4/content/ContextCompat=androidx/core/content/ContextCompat \
      android/support/v4/view/ViewPager=androidx/viewpager/widget/ViewPager \
      android/support/v4/view/=androidx/core/view/ \
      android/support/v4/widget/NestedScrollView=androidx/core/widget/NestedScrollView \
      android/support/v7/widget/RecyclerView=androidx/recyclerview/widget/RecyclerView
    mv "$d/classes.jetified.jar" "$d/classes.jar";;
  esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$TARGET/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; fi
  done
done
echo "aar-unpack: $(ls "$EX" | wc -l) AARs"
