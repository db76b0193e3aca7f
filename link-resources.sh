# Maven puts no AAR on a class path: unpack the AARs' classes, link all resources with aapt, compile R.
set -e
T=$PWD/target; rm -rf $T/aars $T/gen; mkdir -p $T/gen $T/aars $T/classes/com/android/tools
for a in $T/aar/*.aar; do
  d=$T/aars/$(basename $a .aar); unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  [ ! -d $d/res ] || { find $d/res -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +; S="$S -S $d/res"; }
  P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen --extra-packages ${P#:} -F $T/app.apk
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $T/app.apk $PWD/src/main/AndroidManifest.xml > $T/classes/com/android/tools/test_config.properties
