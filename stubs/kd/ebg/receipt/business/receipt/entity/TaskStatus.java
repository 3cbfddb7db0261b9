package kd.ebg.receipt.business.receipt.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

// Stand-in for the host's receipt task statuses, in the order the host runs them.
@Getter
@AllArgsConstructor
public enum TaskStatus {
    PROCESSING(1), DOWNLOADING(2);

    private final int id;
}
