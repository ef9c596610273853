#!/bin/sh
# Saves the library DB (the files in /fw/db) as one .dbz archive in /mnt/scratch.
DB_DIR=/fw/db
BACKUP_DIR=/mnt/scratch

mkdir -p "$BACKUP_DIR" || exit 1
tar -czf "$BACKUP_DIR/library_db_$(date +%Y-%m-%d_%H.%M.%S).dbz" -C "$DB_DIR" --exclude=./db_migration.sh .
