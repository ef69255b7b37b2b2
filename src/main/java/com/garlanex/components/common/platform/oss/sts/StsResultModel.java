/*
 * Binds the generic base result model to an StsData payload for parsing.
 */
package com.garlanex.components.common.platform.oss.sts;

import com.garlanex.components.util.model.BaseDataModel;

public class StsResultModel extends BaseDataModel<StsData>{
}
