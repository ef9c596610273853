#!/bin/sh
# Brings a restored library DB in /fw/db to the current form. There is one form of the DB so
# far, so there is nothing to change.
exit 0
