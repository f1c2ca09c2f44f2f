#!/usr/bin/env bash
# Android part of the Maven build: copies the sources that are not on the list of files still out,
# unpacks each AAR (classes onto the class path, resources to aapt), runs Debian's aapt to make R and
# the compiled resources, and writes the config through which Robolectric finds them.
# Usage: android-res.sh <basedir> <build dir> <extra R packages, colon list> <list of files still out>
set -euo pipefail
base=$1; out=$2; extra=${3:-}; list=${4:-$base/build/files-out.txt}
fwres=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fwres" ] || { echo "android-res.sh: needs aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

# 1. the sources in the build: src/main/java less the list
rm -rf "$out/src/main"; mkdir -p "$out/src/main"
( cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort ) > "$out/src-all.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | grep -v '^$' | sort -u > "$out/src-out.txt" || true
comm -23 "$out/src-all.txt" "$out/src-out.txt" > "$out/src-in.txt"
( cd "$base/src/main/java" && tar cf - -T "$out/src-in.txt" ) | ( cd "$out/src/main" && tar xf - )

# 2. AARs: classes and resources
mkdir -p "$out/classes" "$out/test-classes" "$out/aars/x"
resdirs=(); pkgs=()
unpack() { # aar, classes dir, with resources (1/0)
  local aar=$1 dest=$2 withres=$3 name x
  name=$(basename "$aar" .aar); x="$out/aars/x/$name"
  rm -rf "$x"; mkdir -p "$x"; (cd "$x" && unzip -qo "$aar")
  for j in "$x/classes.jar" "$x"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*')
  done
  [ "$withres" = 1 ] || return 0
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # aapt 1 reads an older resource dialect: mend what it refuses
    find "$x/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr )format="[^"]*" (name="android:[^"]*")#\1\2#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$x/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$x/res")
  fi
  if [ ! -f "$x/R.txt" ] || [ -s "$x/R.txt" ]; then
    local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
}
for aar in "$out"/aars/main/*.aar; do [ -f "$aar" ] && unpack "$aar" "$out/classes" 1; done
for aar in "$out"/aars/all/*.aar; do
  [ -f "$out/aars/main/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes" 0
done

# 3. aapt: R for the app, for each AAR's package and for the extra packages
IFS=: read -r -a extras <<< "$extra"
allpkgs=$(printf '%s\n' "${pkgs[@]}" "${extras[@]}" | grep -v '^$' | sort -u | paste -sd:)
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  "${assets[@]}" --extra-packages "$allpkgs" -I "$fwres" -J "$out/generated-sources/r" -F "$out/resources.ap_"

# 4. Robolectric finds the compiled resources through this file
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
CFG
