/*
 * Hands every argument, unchanged and in order, to a new CounterTemplateDTO.
 */
package com.veraxsystems.eNetworkManagementSystem.core.counter.common;

import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;

/** Stand-in for the host network management system's API: builds counter templates. */
public class CounterHelper {

    public static CounterTemplateDTO makeSNMPCounterTemplate(String name, int p1, int p2, int p3, int p4,
            Float threshold1, Float threshold2, Float threshold3, Float threshold4, int p5, int p6, String group,
            String unit, int interval, String expression, String expressionType, boolean flag1, boolean flag2) {
        return new CounterTemplateDTO(name, p1, p2, p3, p4, threshold1, threshold2, threshold3, threshold4, p5, p6,
                group, unit, interval, expression, expressionType, flag1, flag2);
    }
}
