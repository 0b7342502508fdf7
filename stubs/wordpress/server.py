#!/usr/bin/env python3
"""Stand-in for the news site's WordPress REST API (/wp-json/wp/v2/...), which is not reachable
here: answers what the app asks, computed from a JSON data file on each request.

    python3 server.py [PORT] [DATA_FILE]

PORT 0 (the default) takes a free port; the first line printed is "PORT <n>". DATA_FILE defaults
to data.json beside this file. Comments POSTed are kept while the server runs. A post with
"featured": false has no featured image, as WordPress answers for one; "androidads": null
publishes no ad.
"""
import json
import os
import re
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse
from html import escape

API = "/wp-json/wp/v2/"
SIZES = ("full", "medium", "thumbnail", "herald-lay-i-full")


class Site:
    def __init__(self, data):
        self.data = data
        self.comments = list(data["comments"])
        self.lock = threading.Lock()

    def post_json(self, post, base, embed):
        out = {
            "id": post["id"],
            "date": post["date"],
            "link": base + "/?p=%d" % post["id"],
            "title": {"rendered": post["title"]},
            "content": {"rendered": post["content"]},
            "categories": post["categories"],
            "parsi_date_post": post["parsi_date_post"],
            "post-meta-fields": {"Views": [post["views"]]} if "views" in post else {},
        }
        if embed:
            out["_embedded"] = {}
        if embed and post.get("featured", True):
            sizes = {s: {"source_url": "%s/wp-content/uploads/%d-%s.jpg" % (base, post["id"], s)} for s in SIZES}
            out["_embedded"]["wp:featuredmedia"] = [{"id": post["id"] * 10, "media_details": {"sizes": sizes}}]
        return out

    def posts(self, q, base):
        found = sorted(self.data["posts"], key=lambda p: p["date"], reverse=True)
        if "categories" in q:
            wanted = {int(c) for c in q["categories"].split(",") if c}
            found = [p for p in found if wanted & set(p["categories"])]
        if "search" in q:
            term = q["search"].lower()
            found = [p for p in found if term in p["title"].lower() or term in p["content"].lower()]
        found = found[:int(q.get("per_page", "10"))]
        return [self.post_json(p, base, "_embed" in q) for p in found]

    def categories(self, q):
        found = sorted(self.data["categories"], key=lambda c: c["name"])
        if "include" in q:
            wanted = {int(c) for c in q["include"].split(",") if c}
            found = [c for c in found if c["id"] in wanted]
        if "parent" in q:
            found = [c for c in found if c["parent"] == int(q["parent"])]
        return [{"id": c["id"], "name": c["name"], "parent": c["parent"]} for c in found]

    def comment_list(self, q):
        with self.lock:
            found = [c for c in self.comments if "post" not in q or c["post"] == int(q["post"])]
        return [{"id": c["id"], "post": c["post"], "author_name": c["author_name"],
                 "content": {"rendered": c["content"]}} for c in reversed(found)]

    def add_comment(self, q):
        """Returns (status, body) for a new comment given in the query."""
        missing = [f for f in ("author_name", "author_email", "content", "post") if not q.get(f)]
        if missing:
            return 400, {"code": "rest_missing_callback_param", "message": "Missing: " + ", ".join(missing)}
        if not re.fullmatch(r"\d+", q["post"]) or not any(p["id"] == int(q["post"]) for p in self.data["posts"]):
            return 400, {"code": "rest_comment_invalid_post_id", "message": "Unknown post"}
        with self.lock:
            comment = {"id": max([c["id"] for c in self.comments] + [0]) + 1, "post": int(q["post"]),
                       "author_name": q["author_name"], "content": "<p>%s</p>" % escape(q["content"])}
            self.comments.append(comment)
        return 201, {"id": comment["id"], "post": comment["post"], "author_name": comment["author_name"],
                     "content": {"rendered": comment["content"]}}


class Handler(BaseHTTPRequestHandler):
    site = None

    def send_json(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        url = urlparse(self.path)
        q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        base = "http://" + self.headers.get("Host", "127.0.0.1")
        if not url.path.startswith(API):
            return 404, {"code": "rest_no_route"}
        path = url.path[len(API):].strip("/")
        site = self.site
        if self.command == "POST":
            return site.add_comment(q) if path == "comments" else (404, {"code": "rest_no_route"})
        if path == "posts":
            return 200, site.posts(q, base)
        match = re.fullmatch(r"posts/(\d+)", path)
        if match:
            post = next((p for p in site.data["posts"] if p["id"] == int(match.group(1))), None)
            if post is None:
                return 404, {"code": "rest_post_invalid_id", "message": "Invalid post ID."}
            return 200, site.post_json(post, base, "_embed" in q)
        if path == "categories":
            return 200, site.categories(q)
        if path == "comments":
            return 200, site.comment_list(q)
        if path == "android":
            update = site.data["android"]
            return 200, [{"id": 1, "title": {"rendered": update["version"]}, "content": {"rendered": update["notes"]},
                          "hdd-app-link": [update["link"]]}]
        if path == "androidads":
            ad = site.data["androidads"]
            if ad is None:
                return 200, []
            return 200, [{"id": 1, "hdd-ads-link": {"hdd_url_link_ads": [ad["link"]],
                                                    "hdd_url_app_link": [base + ad["image"]]}}]
        return 404, {"code": "rest_no_route"}

    def do_GET(self):
        self.send_json(*self.route())

    def do_POST(self):
        self.send_json(*self.route())

    def log_message(self, fmt, *args):
        sys.stderr.write("wordpress stand-in: " + fmt % args + "\n")


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    data_file = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")
    with open(data_file, encoding="utf-8") as f:
        Handler.site = Site(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
