#!/bin/bash
# Starts the SQL Server stand-in: MariaDB (own data folder) loaded with the app's database, and TdsServer.java,
# a stand-in for Microsoft SQL Server on 127.0.0.1:1433 that hands each statement to MariaDB.
# Usage: stubs/start.sh [sql-file]   (default ../src/main/sql/hotel.sql; it recreates the database, so data resets)
# Stop:  kill $(cat /tmp/ayyhotels-mariadb/tds.pid) $(cat /tmp/ayyhotels-mariadb/mariadb.pid)
set -e
cd "$(dirname "$0")"
SQL=$(realpath "${1:-../src/main/sql/hotel.sql}")
DIR=/tmp/ayyhotels-mariadb
DB="mariadb --protocol=socket --socket=$DIR/mariadb.sock -uroot"

if ! $DB -e 'SELECT 1' >/dev/null 2>&1; then
    mkdir -p "$DIR"
    [ -d "$DIR/data/mysql" ] || mariadb-install-db --user=root --datadir="$DIR/data" \
        --auth-root-authentication-method=normal --skip-test-db >"$DIR/install.log" 2>&1
    mariadbd --no-defaults --user=root --datadir="$DIR/data" --bind-address=127.0.0.1 --port=3306 \
        --socket="$DIR/mariadb.sock" --pid-file="$DIR/mariadb.pid" --max-connections=1000 >"$DIR/mariadb.log" 2>&1 &
    for i in $(seq 60); do $DB -e 'SELECT 1' >/dev/null 2>&1 && break; sleep 1; done
fi
$DB <"$SQL"

[ -f "$DIR/tds.pid" ] && kill "$(cat "$DIR/tds.pid")" 2>/dev/null && sleep 1
nohup java -cp /usr/share/java/mariadb-java-client.jar TdsServer.java >"$DIR/tds.log" 2>&1 &
echo $! >"$DIR/tds.pid"
for i in $(seq 60); do (exec 3<>/dev/tcp/127.0.0.1/1433) 2>/dev/null && exit 0; sleep 1; done
echo "TdsServer did not start, see $DIR/tds.log" >&2
exit 1
