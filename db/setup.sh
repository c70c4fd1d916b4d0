#!/bin/sh
# Installs and starts MariaDB where it is missing, then creates the database and user that
# src/main/resources/jdbc.properties names, and a second database, pub_test, that the tests
# use to hold a same-named table in another schema. Run as root on Debian; safe to run again.
set -e
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS pub;
CREATE USER IF NOT EXISTS 'pub'@'localhost' IDENTIFIED BY 'pub';
GRANT ALL PRIVILEGES ON pub.* TO 'pub'@'localhost';
CREATE DATABASE IF NOT EXISTS pub_test;
GRANT ALL PRIVILEGES ON pub_test.* TO 'pub'@'localhost';
SQL
