#!/usr/bin/env bash
# ./run.sh       builds when needed and starts the QMS workbench with the example project
# ./run.sh test  builds and runs the tests inside the same workbench (Xvfb when there is no DISPLAY)
set -eo pipefail
cd "$(dirname "$0")"
root=$PWD
target=$root/platform/target
if [ "$1" = test ] || [ ! -e "$target/built" ] || [ -n "$(find . -newer "$target/built" -type f \
        -not -path '*/target/*' -not -path './.git/*' -print -quit)" ]; then
    mvn -B -q clean package
    touch "$target/built"
fi

app=org.brinorel.qms.example.application
[ "$1" = test ] && app=org.brinorel.qms.report.dialog.tests.application
area=$target/run-${1:-app}
rm -rf "$area" && mkdir -p "$area/configuration"
bundles=$(for jar in "$target"/plugins/*.jar; do
    case $(basename "$jar") in
        org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) echo "reference:file:$jar@2:start" ;;
        org.eclipse.core.runtime-*) echo "reference:file:$jar@start" ;;
        *) echo "reference:file:$jar" ;;
    esac
done | paste -sd, -)
cat > "$area/configuration/config.ini" <<CONFIG
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
osgi.framework=file:$target/launcher/org.eclipse.osgi.jar
eclipse.application=$app
eclipse.product=org.brinorel.qms.example.product
osgi.instance.area=file:$area/workspace
osgi.user.area=file:$area/user
osgi.checkConfiguration=true
eclipse.consoleLog=true
osgi.clean=true
CONFIG

if [ -z "$DISPLAY" ] && [ "$1" = test ]; then
    Xvfb :99 -screen 0 1280x800x24 -nolisten tcp & xvfb=$!
    trap 'kill $xvfb' EXIT
    export DISPLAY=:99
    for i in $(seq 50); do xdpyinfo >/dev/null 2>&1 && break; sleep 0.2; done
fi
java -Djava.awt.headless=true -jar "$target/launcher/org.eclipse.equinox.launcher.jar" \
    -framework "file:$target/launcher/org.eclipse.osgi.jar" -install "file:$area/" -nosplash \
    -configuration "file:$area/configuration/" -data "$area/workspace" -consoleLog -clearPersistedState \
    | tee "$area/console.log"
[ "$1" != test ] || grep -qE '^[0-9]+ passed, 0 failed$' "$area/console.log"
