#!/bin/sh
# Puts the library DB in /fw/db back from a .dbz archive of library_backup.sh, then brings it to
# the current form with /fw/db/db_migration.sh. Exits 0 only when all of that succeeded.
# Usage: library_restore.sh -p FILE
DB_DIR=/fw/db

if [ "$1" != "-p" ] || [ ! -f "$2" ]; then
	echo "Usage: $0 -p FILE" >&2
	exit 1
fi
tar -tzf "$2" > /dev/null || exit 1
tar -xzf "$2" -C "$DB_DIR" || exit 1
"$DB_DIR/db_migration.sh" || exit 1
exit 0
