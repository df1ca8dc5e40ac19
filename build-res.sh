#!/usr/bin/env bash
# Android resources for the Maven build (exec-maven-plugin runs it in generate-sources), with Debian's aapt (v1).
#  in:  target/aars.txt       the AAR files, ':'-separated (dependency:build-classpath -DincludeTypes=aar)
#  out: target/classes/       classes.jar (and libs/*.jar) of every AAR, unzipped: first on every class path
#       target/generated-sources/r/   R.java for the app, for com.app.billing.client and for each library package
#       target/resources.ap_  compiled resources and manifest, read by Robolectric (test_config.properties)
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target} FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip >/dev/null
fi
rm -rf "$T/aar" "$T/aapt-r" "$T/generated-sources/r" "$T/R.txt" "$T/app"
mkdir -p "$T/aar" "$T/aapt-r" "$T/generated-sources/r" "$T/classes" "$T/app"
# aapt v1 (2019) and the API 29 framework predate some syntax that newer AARs use: rewrite the unpacked copies
aapt1_compat() {
  find "$1/res" -maxdepth 1 -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
  local vals=("$1"/res/values*/*.xml) m="$1/macros.sed"
  # aapt v1 resolves ids in file order: a forward "@id/x" fails unless written "@+id/x"
  find "$1/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  # API 31+ resources that the API 29 framework can't resolve: the -v31/-v34 folders go (first line above);
  # android:lStar is dropped from colour lists, and its styleable entry becomes a local attr of the same R field name
  find "$1/res" -path '*/color*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's# android:lStar="[^"]*"##g'
  [ -e "${vals[0]}" ] || return 0
  # <id name="x"/> -> <item type="id" .../>; no format= on android: attrs; <dimen>30%</dimen> -> fraction item
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g
             s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g
             s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g
             s#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g
             s#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' "${vals[@]}"
  # <macro name="m">v</macro> (material >= 1.7): inline every @macro/m, drop the definitions
  if grep -q '<macro ' "${vals[@]}"; then
    grep -ohE '<macro name="[^"]+">[^<]*</macro>' "${vals[@]}" |
      sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1([<"])|\2\\1|g#' > "$m"
    grep -rlZ '@macro/' "$1/res" | xargs -0 sed -i -E -f "$m" -f "$m"
    sed -i -E '/<macro name=/d' "${vals[@]}"
  fi
}
cp -r src/main/res "$T/app/res"; aapt1_compat "$T/app"
res=(-S "$T/app/res") libs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qq -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then aapt1_compat "$d"; res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then libs+=("$d"); fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/aapt-r" --output-text-symbols "$T" -F "$T/resources.ap_"   # R.txt is written only with -J

# R.java from R.txt: the app's packages get every symbol; each library package only the symbols
# its own R.txt lists (as AGP does), all with the app's final values.
gen_r() {  # gen_r PACKAGE SYMBOLS_WANTED
  local out="$T/generated-sources/r/${1//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$1" '
    FNR == NR { want[$1 == "int[]" ? "[]" $3 : $2 " " $3] = 1; next }
    ($1 == "int[]" && ("[]" $3) in want) || ($1 == "int" && ($2 " " $3) in want) {
      v = ($1 == "int[]") ? substr($0, index($0, "{")) : $4
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
      print "}"
    }' "$2" "$T/R.txt" > "$out"
}
manifest_package() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
gen_r "$(manifest_package src/main/AndroidManifest.xml)" "$T/R.txt"
gen_r com.app.billing.client "$T/R.txt"   # the paywall's views import R from the billing module's package
for d in "${libs[@]}"; do gen_r "$(manifest_package "$d/AndroidManifest.xml")" "$d/R.txt"; done
