/*
 * Adds nothing to BaseReponse, so it carries only the return code and message.
 */
package com.example.dell.xiaoyu.bean;

public class DepartmentBean extends BaseReponse {
}
