#!/bin/sh
# Starts the stand-in for a radio transceiver's CAT port: standin.CatRadio behind a
# pseudo-terminal linked at /dev/ttyUSB90 (jssc lists /dev/ttyUSB*), answering the commands of
# the stand-in radio config. Build the stubs first: mvn -B -q compile -pl stubs
# Usage: stubs/catradio.sh [link] [config.radio4] [-v]
ROOT=$(cd "$(dirname "$0")/.." && pwd)
LINK=${1:-/dev/ttyUSB90}
CONFIG=${2:-$ROOT/002_lanbelio/src/main/resources/Files/standin_catradio.radio4}
CP=$ROOT/stubs/target/classes
exec socat pty,link="$LINK",raw,echo=0 EXEC:"java -cp $CP standin.CatRadio $CONFIG $3"
