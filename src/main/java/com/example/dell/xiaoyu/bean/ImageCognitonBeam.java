/*
 * One image recognition result: a keyword, a root string and a double score, all settable. The
 * score is stored as given, with no range check.
 */
package com.example.dell.xiaoyu.bean;

//图像识别结果
public class ImageCognitonBeam {
    private String keyword;
    private String root;
    private double score;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
