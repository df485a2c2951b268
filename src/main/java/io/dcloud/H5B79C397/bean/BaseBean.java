package io.dcloud.H5B79C397.bean;

import java.io.Serializable;

/**
 * Common base of the app's beans (ImportentOptionBean, pojo.Notes, QuestionBean...).
 */
public class BaseBean implements Serializable {
}
