#!/usr/bin/env bash
# Pins every id of the committed R classes (com.fenvinia.morningnews.R, me.ixrotia.textbanner.R) for aapt2's
# --stable-ids: prints "PKG:type/name = 0x7f......". Styles are pinned by their dotted resource names,
# as the app's res declares them (R field Theme_morningNews -> style Theme.morningNews).
set -euo pipefail
ROOT=$1; PKG=$2
STYLES=$(cat "$ROOT"/src/main/res/values*/*.xml 2>/dev/null | grep -o '<style name="[^"]*"' | sed 's/<style name="\(.*\)"/\1/' || true)
for r in "$ROOT/src/main/java/com/fenvinia/morningnews/R.java" "$ROOT/src/main/java/me/ixrotia/textbanner/R.java"; do
  awk -v pkg="$PKG" -v styles="$STYLES" '
    BEGIN { n = split(styles, s, "\n"); for (i = 1; i <= n; i++) { k = s[i]; gsub(/\./, "_", k); dotted[k] = s[i] } }
    /static final class/ { t = $0; sub(/.*class /, "", t); sub(/[ {].*/, "", t); next }
    t != "styleable" && /static final int [A-Za-z0-9_]+ = 0x/ {
      name = $0; sub(/.*static final int /, "", name); v = name; sub(/ =.*/, "", name); sub(/.*= /, "", v); sub(/;.*/, "", v)
      if (t == "style" && (name in dotted)) name = dotted[name]
      print pkg ":" t "/" name " = " v }' "$r"
done | sort -u
