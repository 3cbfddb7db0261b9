package kd.ebg.receipt.common.model.receipt;

import lombok.Data;

// Stand-in for the host's receipt detail: the file's name and its link at the bank.
@Data
public class DownloadListDetail {
    private String fileName;
    private String fileLink;
}
