/*
 * Declares logging, node, group and result operations and leaves all of them to subclasses. The
 * one concrete helper, getOnlyGroup, reads the group list once and returns its single entry.
 */
package app.tls;

import java.util.List;

public abstract class AbstractLogger {
    public abstract void append(Object obj);

    public abstract void clear();

    public abstract void close();

    public abstract void finish();

    public abstract Matcher getFilter();

    public abstract Node getNode();

    public abstract String getName();

    public abstract List getGroups();

    public abstract void setGroups(List list);

    public abstract Object getValue();

    public abstract void invalidate();

    public abstract void logError(String str, Throwable th);

    public abstract void put(Node widget, Options item_Options);

    public abstract void remove(Node token);

    public abstract void reset();

    public abstract void setResult(Result result);

    public Group getOnlyGroup() {
        List groups = getGroups();
        // The list is read only once, so this call and get(0) see the same list. The call receives
        // the message, whether the list is non-null with exactly one entry, and the list itself.
        com.bumptech.glide.c_2.q("%s does not have exactly one group", groups != null && groups.size() == 1, groups);
        return (Group) groups.get(0);
    }
}
