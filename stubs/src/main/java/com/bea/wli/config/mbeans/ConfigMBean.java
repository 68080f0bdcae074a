// Stand-in for the host server's configuration MBean: resource metadata and change history.
package com.bea.wli.config.mbeans;

import com.bea.wli.config.ChangeRecord;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.project.ResourceMetadata;

import java.util.List;

public interface ConfigMBean {
    ResourceMetadata getMetadata(Ref ref) throws NotFoundException;

    /**
     * The commits that touched the resource, oldest first, at most max of them.
     */
    List<ChangeRecord> getChangeHistory(Ref ref, ChangeRecord.ChangeHistoryType type, int max) throws NotFoundException;
}
