package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

// Stand-in for the host's store of a task's receipt details, kept in memory under the task id.
public class DownloadListDetailService {
    private final Map<Long, List<DownloadListDetail>> details = new ConcurrentHashMap<>();

    public void save(long refId, List<DownloadListDetail> list) {
        details.put(refId, list);
    }

    public List<DownloadListDetail> selectByRefId(long refId) {
        return details.getOrDefault(refId, List.of());
    }
}
