// Stand-in for Firebase Realtime Database (not served here): an immutable query over the in-memory tree
// (order, bounds, limit) and the place listeners are attached.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private static final int BY_KEY = 0;
    private static final int BY_CHILD = 1;

    final List<String> path;
    private final int order;
    private final List<String> orderChild; // path of the child ordered by, for BY_CHILD
    private final Object start;            // bounds in stored form, null = open
    private final Object end;
    private final int limitLast;           // 0 = no limit
    final String spec;                     // identifies equal queries for removeEventListener

    Query(List<String> path, int order, List<String> orderChild, Object start, Object end, int limitLast) {
        this.path = path;
        this.order = order;
        this.orderChild = orderChild;
        this.start = start;
        this.end = end;
        this.limitLast = limitLast;
        this.spec = path + "|" + order + "|" + orderChild + "|" + start + "|" + end + "|" + limitLast;
    }

    public void keepSynced(boolean keepSynced) {
        // Everything is in memory already.
    }

    /**
     * Calling an order method again only replaces the earlier order in this stub, whereas the SDK
     * throws when a query is given a second orderBy.
     */
    public Query orderByKey() {
        return new Query(path, BY_KEY, null, start, end, limitLast);
    }

    public Query orderByChild(String childPath) {
        return new Query(path, BY_CHILD, FirebaseDatabase.split(childPath), start, end, limitLast);
    }

    public Query equalTo(double value) {
        Object v = ValueMapper.number(value);
        return new Query(path, order, orderChild, v, v, limitLast);
    }

    public Query equalTo(String value) {
        return new Query(path, order, orderChild, value, value, limitLast);
    }

    public Query endAt(String value) {
        return new Query(path, order, orderChild, start, value, limitLast);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) { throw new IllegalArgumentException("Limit must be a positive integer"); }
        return new Query(path, order, orderChild, start, end, limit);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.register(new FirebaseDatabase.Registration(this, null, listener));
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.register(new FirebaseDatabase.Registration(this, listener, null));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.readOnce(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unregister(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.unregister(this, listener);
    }

    String lastSegment() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The query's children at this root: filtered by the bounds, sorted, then cut to the last limitLast. */
    LinkedHashMap<String, Object> children(Object root) {
        LinkedHashMap<String, Object> out = new LinkedHashMap<>();
        Object node = FirebaseDatabase.get(root, path);
        if (!(node instanceof Map)) { return out; }
        List<Map.Entry<String, Object>> list = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked") Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
            Object sortValue = sortValue(entry);
            if ((start == null || compare(sortValue, start) >= 0) && (end == null || compare(sortValue, end) <= 0)) {
                list.add(entry);
            }
        }
        list.sort((a, b) -> {
            int c = order == BY_CHILD ? compare(sortValue(a), sortValue(b)) : 0;
            return c != 0 ? c : a.getKey().compareTo(b.getKey());
        });
        int from = limitLast > 0 ? Math.max(0, list.size() - limitLast) : 0;
        for (Map.Entry<String, Object> e : list.subList(from, list.size())) { out.put(e.getKey(), e.getValue()); }
        return out;
    }

    /** The query's value at this root: its children in order, or the plain value of a leaf. */
    Object value(Object root) {
        Object node = FirebaseDatabase.get(root, path);
        if (!(node instanceof Map)) { return node; }
        LinkedHashMap<String, Object> children = children(root);
        return children.isEmpty() ? null : children;
    }

    private Object sortValue(Map.Entry<String, Object> e) {
        return order == BY_CHILD ? FirebaseDatabase.get(e.getValue(), orderChild) : e.getKey();
    }

    /** null < false < true < numbers < strings < objects. */
    private static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) { return Integer.compare(ra, rb); }
        if (a instanceof Boolean) { return Boolean.compare((Boolean) a, (Boolean) b); }
        if (a instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            return x instanceof Long && y instanceof Long ? Long.compare(x.longValue(), y.longValue())
                    : Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof String) { return ((String) a).compareTo((String) b); }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }
}
