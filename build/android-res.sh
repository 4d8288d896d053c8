#!/usr/bin/env bash
# Android resources without an SDK: Debian aapt (v1) + framework-res.apk (API 29).
# The app's R is written for APP_PACKAGE and copied to each of R_PACKAGES (packages whose R the code imports).
# Called by maven-antrun-plugin (phase generate-sources); all inputs come in as env vars (see pom.xml).
set -euo pipefail
: "${AAPT:=aapt}" "${ANDROID_JAR:?}" "${APP_PACKAGE:?}" "${AAR_DIR:?}" "${MANIFEST:?}" "${RES:?}" "${OUT:?}" "${GEN:?}" "${TEST_CONFIG_DIR:?}"
mkdir -p "$OUT" "$GEN" "$TEST_CONFIG_DIR/com/android/tools"

# 1. make AAR res digestible for aapt v1 (AGP/aapt2-era syntax), once per unpacked AAR (all edits are idempotent)
sanitize() {
  local res=$1
  # framework is API 29: drop -v30+ qualified dirs (they reference API 30+ attrs/colors)
  # (Glance keeps its layout-v31/v33: the app-widget layouts the platform picks on SDK 35; they use API 29 attributes only)
  local keep='^$'; case "$res" in *androidx.glance*) keep='/layout-v3[0-9]$';; esac
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' | { grep -vE "$keep" || true; } | xargs -r rm -rf
  # <macro> (aapt2 only): inline @macro/NAME references, then drop the definitions
  local macros; macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" --include='*.xml' 2>/dev/null || true)
  if [ -n "$macros" ]; then
    local sedf; sedf=$(mktemp)
    sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' <<< "$macros" | while IFS=$'\t' read -r n v; do
      v=${v//\\/\\\\}; v=${v//&/\\&}; v=${v//#/\\#}
      printf 's#@macro/%s([^A-Za-z0-9_.]|$)#%s\\1#g\n' "$n" "$v"; done > "$sedf"
    echo 's#<macro name="[^"]*">[^<]*</macro>##g' >> "$sedf"
    find "$res" -name '*.xml' -exec sed -i -E -f "$sedf" {} +; find "$res" -name '*.xml' -exec sed -i -E -f "$sedf" {} +
    rm -f "$sedf"
  fi
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar"/>#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # android:lStar (API 31) is unknown to the API 29 framework: drop it from color state lists etc.
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#[[:space:]]android:lStar="[^"]*"##g' {} +
  find "$res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

# stand-in for android:lStar (API 31) in library declare-styleables: R.styleable.*_android_lStar keeps its name
mkdir -p "$OUT/compat-res/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$OUT/compat-res/values/compat-attrs.xml"
S=(-S "$RES" -S "$OUT/compat-res"); PKGS=(); LIBDIRS=(); declare -A LIBPKG
for d in "$AAR_DIR"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ]; then
    [ -f "$d/.sanitized" ] || { sanitize "$d/res"; touch "$d/.sanitized"; }
    S+=(-S "$d/res")
  fi
  [ -n "$pkg" ] && [[ " $APP_PACKAGE ${R_PACKAGES:-} " != *" $pkg "* ]] && { PKGS+=("$pkg"); LIBDIRS+=("$d"); LIBPKG[$d]=$pkg; }
done
A=(); [ -d "${ASSETS:-/nonexistent}" ] && A=(-A "$ASSETS")

# 2. the binary resources APK Robolectric loads + R.java for the app (all resources) + R.txt
rm -rf "$GEN"/* "$OUT/resources.ap_"
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$ANDROID_JAR" "${S[@]}" "${A[@]}" \
  --custom-package "$APP_PACKAGE" --output-text-symbols "$OUT" \
  -J "$GEN" -F "$OUT/resources.ap_"

for pkg in ${R_PACKAGES:-}; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package ${APP_PACKAGE//./\\.};/package $pkg;/" "$GEN/${APP_PACKAGE//.//}/R.java" > "$GEN/${pkg//.//}/R.java"
done

# 3. R.java per library package with only the symbols in that AAR's R.txt, values taken from the app's R.txt
#    (aapt's --extra-packages would write the full app R into every package: ~2.5 MB x 80 = 200 MB of Java)
MISSING=0
for d in "${LIBDIRS[@]}"; do
  pkg=${LIBPKG[$d]}; [ -s "$d/R.txt" ] || continue
  out="$GEN/${pkg//.//}/R.java"; [ -f "$out" ] && continue   # first AAR with that package wins
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v out="$out" '
    NR == FNR { k = $2 " " $3; app[k] = $0; next }
    { k = $2 " " $3; if (k in seen) next; seen[k] = 1
      line = (k in app) ? app[k] : $0; if (!(k in app)) { miss++; sub(/0x[0-9a-fA-F]+$/, "0", line) }
      type = $2; n = split(line, f, " ")
      if ($1 == "int[]") { v = line; sub(/^[^{]*\{/, "{", v); body[type] = body[type] "    public static final int[] " $3 " = " v ";\n" }
      else body[type] = body[type] "    public static final int " $3 " = " f[4] ";\n"
      if (!(type in order)) { order[type] = ++nt; types[nt] = type } }
    END { print "package " pkg ";\n\n/** generated from R.txt by build/android-res.sh */\npublic final class R {" > out
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]] > out
          print "}" > out; print miss + 0 }' "$OUT/R.txt" "$d/R.txt" > "$OUT/.miss"
  MISSING=$((MISSING + $(cat "$OUT/.miss")))
done

# 4. tell Robolectric where they are (binary resource mode); the Wear program's manifest goes beside the config,
#    for tests and the Wear start command to name with @Config(manifest = "wear/AndroidManifest.xml")
#    with a resources APK of its own (same resources, the Wear manifest) for the runner that starts it (start.ProgramTestRunner)
if [ -f "${WEAR_MANIFEST:-/nonexistent}" ]; then
  mkdir -p "$TEST_CONFIG_DIR/wear"; cp "$WEAR_MANIFEST" "$TEST_CONFIG_DIR/wear/"
  "$AAPT" package -f --auto-add-overlay --no-crunch -M "$WEAR_MANIFEST" -I "$ANDROID_JAR" "${S[@]}" "${A[@]}" -F "$OUT/wear-resources.ap_"
fi
cat > "$TEST_CONFIG_DIR/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=${ASSETS:-}
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
P
echo "android-res: $(( ${#S[@]} / 2 )) res dirs, ${#PKGS[@]} library packages -> $(find "$GEN" -name R.java | wc -l) R.java ($MISSING library symbols not in app R.txt, set to 0), $OUT/resources.ap_"
