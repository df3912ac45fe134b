#!/usr/bin/env python3
# Stand-in for the CMS server the app talks to (com.drabetro.ctmediacloud.CTMediaCloudRequest).
# python3 stubs/cms_server.py [port]   (default 8090; Python 3 standard library only)
# Serves stubs/cms_data.json and keeps every change in memory. Items of a list are made from the list's
# "item" template ({n} = number from 1, {id} = content id listid*1000+n, {base} = this server's URL) with
# "overrides" by number. Answers: {"code": 200, "message": "ok", "data": ...}. Reads are GET with query
# parameters, writes POST form-encoded:
#   GET  news/list?listid&page&pagesize&memberid    -> {lists, total, nextpage}
#   GET  individuation/list?listid&page&pagesize&memberid -> {lists: components with module_type, component_type,
#        title, listid, show_more, icon_url, lists (that list id's items, paged), nextPage}
#   POST zan: contentid, memberid                   -> the item as it stood before; raises digg
#   POST tj: contentid, appid, type                 -> that content's counts by type (GET tj?contentid reads them)
#   POST collection/add, collection/cancel: memberid, siteid, appid, contentid, url -> the item after
#   GET  comment/list?contentid&appid&page&pagesize -> {lists, total, nextpage}
#   POST comment/publish: contentid, appid, siteid, memberid, content -> the stored comment
#   POST reset                                      -> reloads the data file
# Errors: unknown list or content id: code 404; empty comment: code 400; memberid "expired": code 401 on any
# request (login expired); unknown path: HTTP 404.
import json, os, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'cms_data.json')
PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
BASE = 'http://localhost:%d/' % PORT
LOCK = threading.Lock()
S = {}


def load():
    data = json.load(open(DATA, encoding='utf-8'))
    items, lists = {}, {}
    for lid, spec in data['lists'].items():
        ids = []
        for n in range(1, spec['count'] + 1):
            cid = str(int(lid) * 1000 + n)
            it = {k: v.replace('{n}', str(n)).replace('{id}', cid).replace('{base}', BASE) if isinstance(v, str) else v
                  for k, v in spec['item'].items()}
            it.update(spec.get('overrides', {}).get(str(n), {}), contentid=cid, menuId=int(lid))
            items[cid] = it
            ids.append(cid)
        lists[lid] = ids
    S.update(data=data, items=items, lists=lists, comments={k: [dict(c, id=i + 1, contentid=k) for i, c in enumerate(v)]
                                                          for k, v in data['comments'].items()},
             collected={}, digged={}, stats={})


class Fail(Exception):
    pass


def page(seq, q):
    p, size = int(q.get('page', 1)), int(q.get('pagesize', 20))
    return seq[(p - 1) * size:p * size], p * size < len(seq)


def item(cid, member):
    if cid not in S['items']:
        raise Fail(404, 'no content ' + cid)
    return dict(S['items'][cid], is_collected=int(cid in S['collected'].get(member, ())),
                is_digg=int(cid in S['digged'].get(member, ())))


def ids(lid):
    if lid not in S['lists']:
        raise Fail(404, 'no list ' + lid)
    return S['lists'][lid]


def handle(path, q):
    m = q.get('memberid', '')
    if m == 'expired':
        raise Fail(401, 'login expired')
    if path == 'news/list':
        part, more = page(ids(q.get('listid', '')), q)
        return {'lists': [item(c, m) for c in part], 'total': len(ids(q['listid'])), 'nextpage': more}
    if path == 'individuation/list':
        comps = S['data']['individuation'].get(q.get('listid', ''))
        if comps is None:
            raise Fail(404, 'no list ' + q.get('listid', ''))
        out = []
        for c in comps:
            part, more = page(ids(str(c['listid'])), q)
            out.append(dict(c, icon_url=c['icon_url'].replace('{base}', BASE), lists=[item(i, m) for i in part], nextPage=more))
        return {'lists': out}
    if path == 'zan':
        cid = q.get('contentid', '')
        before, mine = item(cid, m), S['digged'].setdefault(m, set())
        if not m or cid not in mine:  # an anonymous like always counts, a member's once
            S['items'][cid]['digg'] += 1
        if m:
            mine.add(cid)
        return before
    if path == 'tj':
        counts = S['stats'].setdefault(q.get('contentid', ''), {})
        if 'type' in q:
            counts[q['type']] = counts.get(q['type'], 0) + 1
        return counts
    if path in ('collection/add', 'collection/cancel'):
        cid = q.get('contentid', '')
        item(cid, m)
        mine = S['collected'].setdefault(m, set())
        add = path == 'collection/add'
        if (cid in mine) != add:
            S['items'][cid]['collection'] += 1 if add else -1
            mine.add(cid) if add else mine.discard(cid)
        return item(cid, m)
    if path == 'comment/list':
        allc = S['comments'].get(q.get('contentid', ''), [])
        part, more = page(allc, q)
        return {'lists': part, 'total': len(allc), 'nextpage': more}
    if path == 'comment/publish':
        text = q.get('content', '').strip()
        if not text:
            raise Fail(400, 'comment is empty')
        allc = S['comments'].setdefault(q.get('contentid', ''), [])
        c = {'id': len(allc) + 1, 'contentid': q['contentid'], 'nickname': m or 'guest', 'content': text,
             'created': time.strftime('%Y-%m-%d %H:%M')}
        allc.append(c)
        return c
    if path == 'reset':
        load()
        return None
    raise Fail(None, path)


class Handler(BaseHTTPRequestHandler):
    def answer(self, query):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(query if query is not None else url.query).items()}
        try:
            with LOCK:
                body = {'code': 200, 'message': 'ok', 'data': handle(url.path.strip('/'), q)}
        except Fail as e:
            if e.args[0] is None:
                return self.send_error(404)
            body = {'code': e.args[0], 'message': e.args[1], 'data': None}
        raw = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        self.answer(None)

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    load()
    ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
