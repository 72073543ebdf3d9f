#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it on 127.0.0.1:3306
# (no systemd) and creates the database and user that src/main/resources/ibps.properties names.
# Safe to run again while the server is up. IBPS_DB_RESET=1 drops the database first (CI does,
# so that the schema at context start is the one in the checkout).
set -euo pipefail
export PATH="$PATH:/usr/sbin:/sbin"
D=${IBPS_DB_DIR:-/var/tmp/ibps-mariadb}
DB=ibps_bpmn USER_NAME=ibps USER_PASS=ibps
SOCK=$D/run/mysqld.sock

if ! command -v mariadbd >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends mariadb-server
fi

ping_db() { mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1; }

if ! ping_db; then
  mkdir -p "$D/run"
  if [ ! -d "$D/data/mysql" ]; then
    mariadb-install-db --no-defaults --user=root --datadir="$D/data" \
      --auth-root-authentication-method=socket --skip-test-db >"$D/install.log" 2>&1
  fi
  nohup mariadbd --no-defaults --user=root --datadir="$D/data" --bind-address=127.0.0.1 --port=3306 \
    --socket="$SOCK" --pid-file="$D/run/mysqld.pid" --log-error="$D/error.log" \
    --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
    --lower-case-table-names=1 >/dev/null 2>&1 &
  for _ in $(seq 1 60); do ping_db && break; sleep 1; done
  ping_db || { echo "MariaDB did not start, see $D/error.log" >&2; exit 1; }
fi

[ "${IBPS_DB_RESET:-0}" = 1 ] && mariadb --socket="$SOCK" -uroot -e "DROP DATABASE IF EXISTS $DB"
mariadb --socket="$SOCK" -uroot <<SQL
CREATE DATABASE IF NOT EXISTS $DB DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS '$USER_NAME'@'127.0.0.1' IDENTIFIED BY '$USER_PASS';
CREATE USER IF NOT EXISTS '$USER_NAME'@'localhost' IDENTIFIED BY '$USER_PASS';
GRANT ALL PRIVILEGES ON $DB.* TO '$USER_NAME'@'127.0.0.1';
GRANT ALL PRIVILEGES ON $DB.* TO '$USER_NAME'@'localhost';
FLUSH PRIVILEGES;
SQL
echo "MariaDB up on 127.0.0.1:3306, database $DB"
