// Stand-in for the host server's configuration service, over a domain folder. Each XML file in a
// subfolder is a resource whose global name is its path under the folder without ".xml", so
// ProxyService/default/OrderProxy.xml is the ProxyService at default/OrderProxy. The only
// partition's configuration context is the service itself.
package com.bea.wli.config;

import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.mbeans.ConfigMBean;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.spi.ResourceLifecycleListener;
import com.bea.wli.sb.services.ServiceDefinitionDocument;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public class ConfigService {
    /** The stand-in schemas, one type system: a file's document element picks its type. */
    private static final SchemaTypeLoader TYPES = ServiceDefinitionDocument.type.getTypeSystem();

    private interface Callback {
        void call(ResourceLifecycleListener listener) throws Exception;
    }

    private static final class Resource {
        final String text;
        final XmlObject data;
        /** Every text and attribute value, to find the resources this one names. */
        final Set<String> values = new HashSet<String>();
        boolean sensitiveData;
        final long version;
        final long lastChangeTime;
        final String lastChangeUser;
        final List<ChangeRecord> history = new ArrayList<ChangeRecord>();

        Resource(String text, long version, long lastChangeTime, String lastChangeUser) throws XmlException {
            this.text = text;
            this.version = version;
            this.lastChangeTime = lastChangeTime;
            this.lastChangeUser = lastChangeUser;
            try (XmlCursor cursor = TYPES.parse(text, null, null).newCursor()) {
                while (cursor.hasNextToken()) {
                    final XmlCursor.TokenType token = cursor.toNextToken();
                    if (token.isStart() || token.isAttr()) {
                        sensitiveData |= "password".equals(cursor.getName().getLocalPart());
                    }
                    if (token.isText() || token.isAttr()) {
                        values.add(cursor.getTextValue().trim());
                    }
                }
                cursor.toStartDoc();
                cursor.toFirstChild();
                this.data = cursor.getObject();
            }
        }
    }

    private final Path folder;
    private final Map<Ref, Resource> resources = new LinkedHashMap<Ref, Resource>();
    private final List<ResourceLifecycleListener> listeners = new CopyOnWriteArrayList<ResourceLifecycleListener>();
    private volatile boolean listenersStarted;

    public ConfigService(File folder) {
        this.folder = folder.toPath();
    }

    public ConfigService getConfigContext(String partition) {
        return this;
    }

    public void registerResourceLifecycleListener(ResourceLifecycleListener listener) {
        listeners.add(listener);
    }

    public void unregisterResourceLifecycleListener(ResourceLifecycleListener listener) {
        listeners.remove(listener);
    }

    /**
     * True once the load has been notified.
     */
    public boolean listenersStarted() {
        return listenersStarted;
    }

    public synchronized Set<Ref> getRefs(String typeId) {
        final Set<Ref> refs = new LinkedHashSet<Ref>();
        for (Ref ref : resources.keySet()) {
            if (ref.getTypeId().equals(typeId)) {
                refs.add(ref);
            }
        }
        return refs;
    }

    /**
     * The resource's document element, of its generated type. The flag means nothing to this
     * stand-in.
     */
    public synchronized XmlObject getResourceData(Ref ref, boolean flag) throws NotFoundException {
        return resource(ref).data;
    }

    public synchronized Metadata getMetadata(Ref ref) throws NotFoundException {
        final Resource resource = resource(ref);
        return new Metadata(resource.version, resource.lastChangeTime, resource.lastChangeUser, dependencies(ref),
                resource.sensitiveData);
    }

    public ConfigMBean getConfigMBean() {
        return new ConfigMBean() {
            public ResourceMetadata getMetadata(Ref ref) throws NotFoundException {
                synchronized (ConfigService.this) {
                    resource(ref);
                    final Set<Ref> dependents = new LinkedHashSet<Ref>();
                    for (Ref other : resources.keySet()) {
                        if (dependencies(other).contains(ref)) {
                            dependents.add(other);
                        }
                    }
                    return new ResourceMetadata(dependents);
                }
            }

            public List<ChangeRecord> getChangeHistory(Ref ref, ChangeRecord.ChangeHistoryType type, int max)
                    throws NotFoundException {
                synchronized (ConfigService.this) {
                    final List<ChangeRecord> history = resource(ref).history;
                    return new ArrayList<ChangeRecord>(history.subList(0, Math.min(max, history.size())));
                }
            }
        };
    }

    /**
     * Loads the folder and notifies the load. A loaded resource is at version 1, with no change
     * records, last changed when its file was, by the given user.
     */
    public void load(String user) throws Exception {
        final Map<Ref, Path> files = readFolder();
        synchronized (this) {
            for (Map.Entry<Ref, Path> file : files.entrySet()) {
                resources.put(file.getKey(), new Resource(Files.readString(file.getValue()), 1,
                        Files.getLastModifiedTime(file.getValue()).toMillis(), user));
            }
        }
        notifyListeners(listener -> listener.beginLoadNotification(null, null));
        for (int i = 0; i < files.size(); ++i) {
            notifyListeners(listener -> listener.onLoad(null, new ChangeDescriptor.Create(), null));
        }
        notifyListeners(listener -> listener.endLoadNotification(null, null));
        listenersStarted = true;
    }

    /**
     * Re-reads the folder and applies the difference as one commit by the given user: a new file
     * is created, a changed one updated, a missing one deleted. Each created or updated resource
     * gets a change record (diff type 0 when created, 1 when updated) and its new version.
     */
    public void commit(String user) throws Exception {
        final Map<Ref, Path> files = readFolder();
        final Date now = new Date();
        int created = 0;
        int updated = 0;
        int deleted = 0;
        synchronized (this) {
            for (Ref ref : new ArrayList<Ref>(resources.keySet())) {
                if (!files.containsKey(ref)) {
                    resources.remove(ref);
                    ++deleted;
                }
            }
            for (Map.Entry<Ref, Path> file : files.entrySet()) {
                final String text = Files.readString(file.getValue());
                final Resource old = resources.get(file.getKey());
                if (old != null && old.text.equals(text)) {
                    continue;
                }
                final Resource resource = new Resource(text, old == null ? 1 : old.version + 1, now.getTime(), user);
                if (old == null) {
                    ++created;
                } else {
                    resource.history.addAll(old.history);
                    ++updated;
                }
                resource.history.add(new ChangeRecord(old == null ? 0 : 1, now, user));
                resources.put(file.getKey(), resource);
            }
        }
        notifyListeners(listener -> listener.beginChangeNotification(null, null));
        for (int i = 0; i < created; ++i) {
            notifyListeners(listener -> listener.onCreate(null, new ChangeDescriptor.Create(), null));
        }
        for (int i = 0; i < updated; ++i) {
            notifyListeners(listener -> listener.onUpdate(null, new ChangeDescriptor.Update(), null));
        }
        for (int i = 0; i < deleted; ++i) {
            notifyListeners(listener -> listener.onDelete(null, new ChangeDescriptor.Delete(), null));
        }
        notifyListeners(listener -> listener.endChangeNotification(null, null));
        notifyListeners(listener -> listener.changesCommitted(null, null));
    }

    private Map<Ref, Path> readFolder() throws IOException {
        final Map<Ref, Path> files = new LinkedHashMap<Ref, Path>();
        try (Stream<Path> paths = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) paths.sorted()::iterator) {
                final String name = folder.relativize(file).toString().replace(File.separatorChar, '/');
                if (name.endsWith(".xml") && name.indexOf('/') > 0) {
                    files.put(Ref.parseGlobalName(name.substring(0, name.length() - ".xml".length())), file);
                }
            }
        }
        return files;
    }

    private Resource resource(Ref ref) throws NotFoundException {
        final Resource resource = resources.get(ref);
        if (resource == null) {
            throw new NotFoundException(ref.getGlobalName());
        }
        return resource;
    }

    /**
     * The other resources whose global name is a text or attribute value of this one.
     */
    private Set<Ref> dependencies(Ref ref) {
        final Set<String> values = resources.get(ref).values;
        final Set<Ref> dependencies = new LinkedHashSet<Ref>();
        for (Ref other : resources.keySet()) {
            if (!other.equals(ref) && values.contains(other.getGlobalName())) {
                dependencies.add(other);
            }
        }
        return dependencies;
    }

    private void notifyListeners(Callback callback) throws Exception {
        for (ResourceLifecycleListener listener : listeners) {
            callback.call(listener);
        }
    }
}
