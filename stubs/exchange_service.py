#!/usr/bin/env python3
"""Stand-in for the Exchange web service, which can't be had here.

A small working replacement that serves every endpoint the app's service clients call, under
/Exchange/ on 127.0.0.1, keeping its data in SQLite. Answers are JSON shaped like the app's
ReqResData classes: "status" 101 when done, else 102 with a "message" that says why not.
The store lookup (GetAppdata.php) reads the made-up apps in store_apps.json beside this file.

    python3 stubs/exchange_service.py [--port 8080] [--db exchange.db] [--version 14]
"""
import argparse
import json
import os
import sqlite3
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
SCHEMA = """
CREATE TABLE IF NOT EXISTS users (
    user_id INTEGER PRIMARY KEY AUTOINCREMENT, user_email TEXT UNIQUE NOT NULL, user_nm TEXT,
    user_pwd TEXT, user_ph TEXT, user_image TEXT, user_gcm_id TEXT, rewarded_points INTEGER DEFAULT 0);
CREATE TABLE IF NOT EXISTS apps (
    app_pkg TEXT PRIMARY KEY, app_name TEXT, app_desc TEXT, app_logo TEXT, app_author TEXT, app_type TEXT,
    app_last_updated TEXT, app_dev_email TEXT, app_size TEXT, app_rating_count TEXT, app_rating_avg TEXT,
    app_version TEXT, downloads TEXT, app_cat TEXT, user_id INTEGER, last_updated_tm TEXT);
CREATE TABLE IF NOT EXISTS reviews (
    review_id INTEGER PRIMARY KEY AUTOINCREMENT, app_pckg TEXT, user_id INTEGER, email_id TEXT,
    review_text TEXT, review_stars TEXT, dev_email TEXT, last_updated_tm TEXT, UNIQUE (app_pckg, user_id));
"""
APP_FIELDS = ["app_pkg", "app_name", "app_desc", "app_logo", "app_author", "app_type", "app_last_updated",
              "app_dev_email", "app_size", "app_rating_count", "app_rating_avg", "app_version", "downloads",
              "app_cat", "user_id"]
# points = rewards + reviews the user gave - reviews on the user's apps
POINTS = """u.rewarded_points + (SELECT COUNT(*) FROM reviews r WHERE r.user_id = u.user_id)
    - (SELECT COUNT(*) FROM reviews r JOIN apps a ON a.app_pkg = r.app_pckg WHERE a.user_id = u.user_id)"""


def done(**fields):
    return dict(status=101, **fields)


def refused(message):
    return {"status": 102, "message": message}


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def rows(db, sql, *params):
    """The rows as dicts whose values are strings, as the app reads them."""
    return [{k: "" if row[k] is None else str(row[k]) for k in row.keys()} for row in db.execute(sql, params)]


class Exchange:
    def __init__(self, db_path, version):
        self.db_path = db_path
        self.version = version
        with open(os.path.join(HERE, "store_apps.json")) as f:
            self.store = json.load(f)
        with self.connect() as db:
            db.executescript(SCHEMA)

    def connect(self):
        db = sqlite3.connect(self.db_path)
        db.row_factory = sqlite3.Row
        return db

    def user_id(self, db, email):
        row = db.execute("SELECT user_id FROM users WHERE user_email = ?", (email,)).fetchone()
        return row["user_id"] if row else None

    def handle(self, endpoint, query, body, host):
        """The answer to one request: query holds the GET parameters, body the POSTed JSON."""
        q = lambda name: query.get(name, [""])[0]
        db = self.connect()
        try:
            with db:
                if endpoint == "Upgrade.php":
                    return done(version=str(self.version))

                if endpoint == "RegistrationService.php":
                    if not body.get("user_email") or not body.get("user_pwd"):
                        return refused("Email and password are required")
                    try:
                        cur = db.execute("INSERT INTO users (user_email, user_nm, user_pwd, user_ph, user_image,"
                                         " user_gcm_id) VALUES (?, ?, ?, ?, ?, ?)",
                                         [body.get(k) for k in ("user_email", "user_nm", "user_pwd", "user_ph",
                                                                "user_image", "user_gcm_id")])
                    except sqlite3.IntegrityError:
                        return refused("This email is already registered")
                    return done(insertid=str(cur.lastrowid))

                if endpoint == "LoginService.php":
                    result = rows(db, "SELECT user_nm, user_email, user_id, user_image FROM users"
                                      " WHERE user_email = ? AND user_pwd = ?", q("user_email"), q("user_pwd"))
                    return done(result=result) if result else refused("Wrong email or password")

                if endpoint == "Getstartdata.php":
                    result = rows(db, "SELECT user_nm, user_image, user_id FROM users WHERE user_email = ?", q("email"))
                    return done(result=result) if result else refused("No user with this email")

                if endpoint == "AddRewards.php":
                    cur = db.execute("UPDATE users SET rewarded_points = rewarded_points + ? WHERE user_id = ?",
                                     (int(body.get("rewardpoints") or 0), body.get("user_id")))
                    return done() if cur.rowcount else refused("No such user")

                if endpoint == "GetAppdata.php":
                    app = self.store.get(q("item_id"))
                    if app is None:
                        return refused("No application matches with this package name")
                    general = dict(app["General"], banner_icon="http://%s/Exchange/placeholder.png" % host)
                    return done(result={"General": [general], "Reviews": app["Reviews"]})

                if endpoint == "Addappdatanoti.php":
                    try:
                        db.execute("INSERT INTO apps (%s, last_updated_tm) VALUES (%s)"
                                   % (", ".join(APP_FIELDS), ", ".join("?" * (len(APP_FIELDS) + 1))),
                                   [body.get(k) for k in APP_FIELDS] + [now()])
                    except sqlite3.IntegrityError:
                        return refused("This application has been posted already")
                    return done()

                if endpoint == "get_all_apps_master.php":
                    asker = self.user_id(db, q("email_id"))
                    return done(result=rows(db, "SELECT a.app_pkg, a.app_logo, a.app_name, a.app_cat, a.app_author,"
                                                " a.app_type, a.app_rating_avg, a.app_size, a.downloads, "
                                                + POINTS + " AS final_points,"
                                                " CASE WHEN EXISTS (SELECT 1 FROM reviews r WHERE r.app_pckg = a.app_pkg"
                                                " AND r.user_id = ?) THEN '1' ELSE '0' END AS comment_is_verified"
                                                " FROM apps a LEFT JOIN users u ON u.user_id = a.user_id"
                                                " WHERE a.user_id IS NOT ? ORDER BY a.last_updated_tm DESC",
                                            asker, asker))

                if endpoint == "get_user_apps.php":
                    return done(result=rows(db, "SELECT a.app_pkg, a.app_name, a.app_logo, a.app_cat, a.last_updated_tm,"
                                                " (SELECT COUNT(*) FROM reviews r WHERE r.app_pckg = a.app_pkg)"
                                                " AS reviews_posted_on_this_app FROM apps a"
                                                " WHERE a.user_id = ? ORDER BY a.last_updated_tm DESC",
                                            self.user_id(db, q("email_id"))))

                if endpoint == "GetAppDatafromService.php":
                    result = rows(db, "SELECT * FROM apps WHERE app_pkg = ?", q("pckg"))
                    return done(result=result) if result else refused("This application is not posted")

                if endpoint == "Postappreviewdata.php":
                    if not db.execute("SELECT 1 FROM apps WHERE app_pkg = ?", (body.get("app_pckg"),)).fetchone():
                        return refused("This application is not posted")
                    try:
                        db.execute("INSERT INTO reviews (app_pckg, user_id, email_id, review_text, review_stars,"
                                   " dev_email, last_updated_tm) VALUES (?, ?, ?, ?, ?, ?, ?)",
                                   [body.get(k) for k in ("app_pckg", "user_id", "email_id", "review_text",
                                                          "review_stars", "dev_email")] + [now()])
                    except sqlite3.IntegrityError:
                        return refused("You have already verified this application")
                    return done()

                if endpoint == "get_reviews_given_by_user.php":
                    return done(result=rows(db, "SELECT a.app_name, a.app_logo, r.review_stars, r.last_updated_tm"
                                                " FROM reviews r JOIN apps a ON a.app_pkg = r.app_pckg"
                                                " WHERE r.user_id = ? ORDER BY r.last_updated_tm DESC",
                                            self.user_id(db, q("email_id"))))

                if endpoint == "get_user_points.php":
                    result = rows(db, "SELECT u.user_nm AS user_name, u.user_ph AS user_phone, u.user_image,"
                                      " u.rewarded_points,"
                                      " (SELECT COUNT(*) FROM apps a WHERE a.user_id = u.user_id) AS app_posted,"
                                      " (SELECT COUNT(*) FROM reviews r WHERE r.user_id = u.user_id) AS own_posted_reviews,"
                                      " (SELECT COUNT(*) FROM reviews r JOIN apps a ON a.app_pkg = r.app_pckg"
                                      " WHERE a.user_id = u.user_id) AS comments_on_my_apps, "
                                      + POINTS + " AS final_points FROM users u WHERE u.user_email = ?",
                                  q("email_id"))
                    return done(result=result) if result else refused("No user with this email")
        finally:
            db.close()
        return None


def serve(exchange, port):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, body):
            url = urlsplit(self.path)
            endpoint = url.path[len("/Exchange/"):] if url.path.startswith("/Exchange/") else None
            if endpoint == "placeholder.png":
                with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
                    return self.send(200, "image/png", f.read())
            try:
                data = json.loads(body or b"{}")
                result = exchange.handle(endpoint, parse_qs(url.query), data, self.headers.get("Host"))
            except (ValueError, AttributeError) as e:
                result = refused("Bad request: %s" % e)
            if result is None:
                return self.send(404, "application/json", json.dumps(refused("Unknown endpoint")).encode())
            self.send(200, "application/json", json.dumps(result).encode())

        def send(self, code, content_type, data):
            self.send_response(code)
            self.send_header("Content-Type", content_type)
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            self.answer(None)

        def do_POST(self):
            self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("Exchange stand-in on http://127.0.0.1:%d/Exchange/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Stand-in for the Exchange web service")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--db", default="exchange.db", help="SQLite file; its tables are made when missing")
    parser.add_argument("--version", type=int, default=14, help="the app version that Upgrade.php expects")
    args = parser.parse_args()
    serve(Exchange(args.db, args.version), args.port)
