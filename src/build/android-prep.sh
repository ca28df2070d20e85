#!/usr/bin/env bash
# Android build step for Maven (run by exec-maven-plugin in generate-sources):
#  1. unpack every AAR copied by maven-dependency-plugin (target/aar-files{,-test}/*.aar)
#     into target/aars/<groupId.artifactId>/
#  2. extract classes.jar + libs/*.jar of main AARs into target/classes (on kotlinc/javac/surefire
#     classpath) and of test-only AARs into target/test-classes
#  3. aapt v1: one resource table (target/app.ap_) from app res + all AAR res, and R.java for the
#     library packages only (the app's own R.java is checked in with fixed ids and not regenerated)
# Usage: android-prep.sh <basedir> <build-dir> <java.home>
set -euo pipefail
BASE="$1"; OUT="$2"; JAR="$3/bin/jar"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$OUT/generated-sources/aapt-r"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

fix_res_for_aapt1() { # <aar-dir>: rewrite AAPT2-only syntax in library values so aapt v1 accepts it
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt v1 rejects forward references (@id/x before @+id/x): pre-declare every @+id of the library
  local ids; ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$1/res" --include='*.xml' | sed 's#@+id/##' | sort -u || true)
  if [ -n "$ids" ]; then
    mkdir -p "$1/res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
      for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done
      echo '</resources>'; } > "$1/res/values/aapt1-ids.xml"
  fi
}

extract_classes() { # <aar-dir> <dest>
  mkdir -p "$2"
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && "$JAR" xf "$j")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

mkdir -p "$OUT/aars"
for kind in main test; do
  src="$OUT/aar-files"; dest="$OUT/classes"
  [ $kind = test ] && { src="$OUT/aar-files-test"; dest="$OUT/test-classes"; }
  [ -d "$src" ] || continue
  for aar in "$src"/*.aar; do
    name=$(basename "$aar" .aar); d="$OUT/aars/$name"
    # copy-dependencies cannot select "test scope only": skip AARs that are also main AARs
    [ $kind = test ] && [ -f "$OUT/aar-files/$name.aar" ] && continue
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$aar"); fix_res_for_aapt1 "$d"; touch "$d/.unpacked"
    fi
    extract_classes "$d" "$dest"
  done
done

res_args=(-S "$BASE/src/main/res")   # app first: with --auto-add-overlay the first match wins
pkgs=()
for d in "$OUT"/aars/*/; do
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
pkgs+=(io.fenteno)   # the billing SDK's screens read their resources through io.fenteno.R
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
cmd=(aapt package -f --auto-add-overlay --no-version-vectors
     -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}"
     -m -J "$GEN" --extra-packages "$extra"
     -F "$OUT/app.ap_")
[ -d "$BASE/src/main/assets" ] && cmd+=(-A "$BASE/src/main/assets")
echo "${cmd[@]}" > "$OUT/aapt-command.txt"
"${cmd[@]}"
rm -f "$GEN/${app_pkg//.//}/R.java"   # never regenerate the app's own R
rmdir -p "$GEN/${app_pkg//.//}" 2>/dev/null || true
