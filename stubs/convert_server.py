# Stand-in for the app's convert server: it takes a POSTed PNG and answers the same image as WebP,
# converted by Debian's cwebp (package webp). The app posts to it on Android 7.1 and older; point
# the app's "convert_url" setting at http://127.0.0.1:<port>/convert.
# Usage: python3 stubs/convert_server.py [port]   (default 8090)
import os
import subprocess
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, HTTPServer


class ConvertHandler(BaseHTTPRequestHandler):
    def do_POST(self):
        data = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        body = None
        with tempfile.TemporaryDirectory() as tmp:
            png = os.path.join(tmp, "in.png")
            webp = os.path.join(tmp, "out.webp")
            with open(png, "wb") as f:
                f.write(data)
            try:
                done = subprocess.run(["cwebp", "-quiet", png, "-o", webp], capture_output=True)
                if done.returncode == 0:
                    with open(webp, "rb") as f:
                        body = f.read()
            except OSError:
                pass
        if body is None:
            self.send_error(500, "conversion failed")
            return
        self.send_response(200)
        self.send_header("Content-Type", "image/webp")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    HTTPServer(("127.0.0.1", port), ConvertHandler).serve_forever()
