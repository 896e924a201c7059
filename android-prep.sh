#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar: their classes go into
# target/classes, their resources are linked with ours by Debian's aapt, which writes
# R.java for every package and the resource table that Robolectric loads. It also links the files
# that sources.txt lists into target/src, the source folder that the compilers read.
set -e
T=target; A=$T/aar; X=$A/x
rm -rf $T/src; mkdir -p $T/src
for p in $(grep -v '^#' sources.txt | grep -v '^!'); do find src/main/java/$p -type f -name '*.[jk][at]*'; done | sort -u \
  | grep -vxF -f <(sed -n 's#^!#src/main/java/#p' sources.txt) | while read -r f; do
  mkdir -p $T/src/$(dirname ${f#src/main/java/}); ln -s "$PWD/$f" $T/src/${f#src/main/java/}; done
rm -rf $X; mkdir -p $X $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res"; PKGS=""
for a in $A/*.aar; do
  d=$X/$(basename $a .aar); mkdir -p $d
  (cd $d && jar xf ../../$(basename $a) classes.jar res AndroidManifest.xml libs 2>/dev/null || true)
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd $T/classes && jar xf ../../$j) ; done
  if [ -d $d/res ]; then
    # Debian's aapt predates <id/> tags and the android:lStar attribute.
    find $d/res -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr name="android:lStar"\s*/>##g; s#android:lStar="[^"]*"##g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "com.jz.common:com.jz.basic:com.daltato.ad_protocol:com.daltato.ad_adn:com.octopus.ad$PKGS"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
