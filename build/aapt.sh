#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) for a Maven build run under Robolectric.
#   build/aapt.sh <basedir> <targetdir> <app.package> <extra.R.packages(colon-separated)>
# Inputs : src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional),
#          target/aar/res-dirs.txt + target/aar/packages.txt (written by build/aar.groovy)
# Outputs: target/generated-sources/r/**/R.java  (app R + extra packages from aapt; one R per library via rgen.py)
#          target/app.ap_                          (resources apk: resources.arsc, res/, manifest, assets)
#          target/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1; TARGET=$2; PKG=$3; EXTRA=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res (API 29)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

RDIR=$TARGET/generated-sources/r
APK=$TARGET/app.ap_
CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
LIBRES=$TARGET/aar-res           # library res/ copies, patched for aapt v1 + API-29 framework
mkdir -p "$RDIR" "$CFG" "$LIBRES"
FWATTRS=$TARGET/aar-res/framework-attrs.txt   # attr names the API-29 framework-res.apk knows
[ -s "$FWATTRS" ] || aapt dump resources "$FRAMEWORK" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FWATTRS"

# Library resources, app first (aapt v1: the first -S wins)
RES_ARGS=(-S "$BASE/src/main/res")
if [ "${NO_LIB_RES:-0}" != 1 ] && [ -s "$TARGET/aar/res-dirs.txt" ]; then
  TOPATCH=()
  while read -r d; do
    [ -n "$d" ] || continue
    rel=${d#$TARGET/aar/}; out=$LIBRES/${rel%/res}
    if [ ! -f "$out/.done" ] || [ "$d" -nt "$out/.done" ]; then
      rm -rf "$out"; mkdir -p "$out"; cp -r "$d" "$out/res"; TOPATCH+=("$out")
    fi
    RES_ARGS+=(-S "$out/res")
  done < "$TARGET/aar/res-dirs.txt"
  if [ ${#TOPATCH[@]} -gt 0 ]; then
    python3 "$BASE/build/patchres.py" "$FWATTRS" "${TOPATCH[@]/%//res}"
    for o in "${TOPATCH[@]}"; do touch "$o/.done"; done
  fi
fi
PKGS=$(echo "$EXTRA" | tr ':' '\n' | grep -v '^$' | grep -vx "$PKG" | sort -u | paste -sd: -)

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

rm -rf "$RDIR" && mkdir -p "$RDIR" "$TARGET/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$RDIR" ${PKGS:+--extra-packages "$PKGS"} --output-text-symbols "$TARGET/aapt" \
  --min-sdk-version 24 --target-sdk-version 34 \
  -F "$APK"

# R classes of the libraries (app R + extra packages come from aapt -J above)
if [ "${NO_LIB_RES:-0}" != 1 ] && [ -s "$TARGET/aar/r-libs.txt" ]; then
  python3 "$BASE/build/rgen.py" "$TARGET/aapt/R.txt" "$TARGET/aar/r-libs.txt" "$RDIR" "$PKG:$PKGS"
fi

cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$PKG
EOF
echo "aapt: $(find "$RDIR" -name R.java | wc -l) R.java files, $(du -h "$APK" | cut -f1) $APK"
