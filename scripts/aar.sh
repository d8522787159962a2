#!/usr/bin/env bash
# Run by the build (generate-sources): puts the classes of the AARs that Maven resolved on the class
# path, and makes R and the resource package with Debian's aapt v1 (see ../shared/BUILD.md).
# $1: the framework-res.apk that aapt links against.
set -euo pipefail
t=target; a=$t/aar
rm -rf "$a" $t/generated-sources/r
mkdir -p "$a/ids/values" $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(); packages=()
for aar in $(tr : ' ' < $t/aar-all.txt); do
  d=$a/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$t/test-classes
  if grep -q "$aar" $t/aar-main.txt; then out=$t/classes; fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"); fi
done
rm -rf $t/{classes,test-classes}/{module-info.class,META-INF/versions}

# What aapt v1 rejects in these AARs: a format on an android: attribute, the <id> tag, and a layout
# naming @id/x before @+id/x (every @+id is declared in a last, lowest-priority folder).
find $a/*/res -path '*/values*' -name '*.xml' -exec sed -i -E \
  's/<attr format="[^"]*" (name="android:)/<attr \1/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g
   s/<id name=/<item type="id" name=/g' {} +
{ echo '<resources>'
  grep -rhoE '@\+id/\w+' $a/*/res/layout* | sort -u | sed -E 's|@\+id/(\w+)|<item type="id" name="\1"/>|'
  echo '</resources>'; } > "$a/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res "${res[@]}" \
  -S "$a/ids" -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

# Robolectric's binary resource mode reads the manifest and the resource package from here.
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.alsalio.auth\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
