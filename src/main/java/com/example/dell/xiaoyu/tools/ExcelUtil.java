/*
 * Builds the statement in two passes over one file: initExcel creates it with the header rows,
 * then writeObjListToExcel reopens it, appends the item and total rows, and shows a toast. Columns
 * 0-10 are fixed; after them come deptCount quantity columns, then deptCount amount columns.
 * Errors are printed, and initExcel gives its caller no sign of failure.
 */
package com.example.dell.xiaoyu.tools;

import android.content.Context;

import com.example.dell.xiaoyu.bean.ExcelData;

import java.io.File;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes the supplies income/expense statement as an .xls file. initExcel lays out the header:
 * the title over all columns, the fixed column names, and the department names under two group
 * headings (quantity and amount taken per department). writeObjListToExcel adds one row per item
 * and a total row.
 */
public class ExcelUtil {
    /**
     * Columns 0-10 hold the item name, the average price, the unit, then the eight values writeRow
     * puts in columns 3-10. Department columns start here.
     */
    private static final int FIXED_COLUMNS = 11;
    /**
     * Rows 0-2 are the title and the two-row header written by initExcel.
     */
    private static final int FIRST_DATA_ROW = 3;

    public static void initExcel(File file, String title, String sheetName, List<String> colNames, int deptCount) {
        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(file);
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            WritableCellFormat center = new WritableCellFormat();
            center.setAlignment(Alignment.CENTRE);
            center.setVerticalAlignment(VerticalAlignment.CENTRE);
            sheet.addCell(new Label(0, 0, title, center));
            sheet.mergeCells(0, 0, colNames.size() - 1, 0);
            for (int col = 0; col < colNames.size(); col++) {
                // Each fixed column merges rows 1 and 2 into one tall cell. Department columns put
                // their name in row 2, under a group heading in row 1.
                if (col < FIXED_COLUMNS) {
                    sheet.addCell(new Label(col, 1, colNames.get(col), center));
                    sheet.mergeCells(col, 1, col, 2);
                } else {
                    sheet.addCell(new Label(col, 2, colNames.get(col), center));
                }
                sheet.setColumnView(col, 14);
            }
            // Example: with deptCount 3, the quantity heading spans columns 11-13 and the amount
            // heading spans 14-16, so colNames needs 17 entries, with each department name given
            // twice.
            if (deptCount > 0) {
                sheet.addCell(new Label(FIXED_COLUMNS, 1, "部门领用数量", center));
                sheet.mergeCells(FIXED_COLUMNS, 1, FIXED_COLUMNS + deptCount - 1, 1);
                sheet.addCell(new Label(FIXED_COLUMNS + deptCount, 1, "部门领用金额", center));
                sheet.mergeCells(FIXED_COLUMNS + deptCount, 1, FIXED_COLUMNS + 2 * deptCount - 1, 1);
            }
            workbook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(workbook);
        }
    }

    public static void writeObjListToExcel(ExcelData excelData, List<ExcelData.DataBean> list, String path, Context context) {
        WritableWorkbook workbook = null;
        try {
            File file = new File(path);
            // Copies the file initExcel wrote into a writable workbook on the same path; the
            // template is closed once copied. A missing or unreadable file ends in the catch and
            // shows the failure toast.
            Workbook template = Workbook.getWorkbook(file);
            workbook = Workbook.createWorkbook(file, template);
            template.close();
            WritableSheet sheet = workbook.getSheet(0);
            List<String> depts = excelData.getDeptNameList();
            int row = FIRST_DATA_ROW;
            if (list != null) {
                for (ExcelData.DataBean item : list) {
                    ExcelData.StatisticsData data = item.getStatisticData();
                    sheet.addCell(new Label(0, row, item.getItemName()));
                    sheet.addCell(new Number(1, row, item.getAvgPrice()));
                    sheet.addCell(new Label(2, row, item.getUnit()));
                    // The order of this array fixes columns 3-10: initial, purchase, apply and end
                    // money, then the same four quantities.
                    double[] values = {data.getInitialPrice(), data.getDuringPurchaseMoney(), data.getDuringApplyMoney(),
                            data.getEndPrice(), data.getInitialNum(), data.getDuringPurchaseNum(),
                            data.getDuringApplyNum(), data.getEndNum()};
                    writeRow(sheet, row, values, depts, data.getDeptTotalApplyNum(), data.getDeptTotalApplyMoney());
                    row++;
                }
            }
            // The total row follows the last item, or sits at row 3 when list is null; its columns
            // 1 and 2 stay empty.
            sheet.addCell(new Label(0, row, "合计"));
            double[] totals = {excelData.getAllInitialMoney(), excelData.getAllPurchaseMoney(), excelData.getAllApplyMoney(),
                    excelData.getAllEndMoney(), excelData.getAllInitialNum(), excelData.getPurchaseNum(),
                    excelData.getApplyNum(), excelData.getAllEndNum()};
            writeRow(sheet, row, totals, depts, excelData.getAllDeptNumMap(), excelData.getAllDeptMoneyMap());
            workbook.write();
            ToastUtils.show(context, "导出成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "导出失败");
        } finally {
            close(workbook);
        }
    }

    /**
     * Columns 3-10 from values, then each department's quantity and, after all of them, each
     * department's amount (0 for a department missing from a map).
     */
    private static void writeRow(WritableSheet sheet, int row, double[] values, List<String> depts,
                                 Map<String, Long> nums, Map<String, Double> money) throws Exception {
        for (int i = 0; i < values.length; i++) {
            sheet.addCell(new Number(3 + i, row, values[i]));
        }
        // Values are placed in the order of excelData's department list, so that order must match
        // the names passed to initExcel.
        for (int i = 0; i < depts.size(); i++) {
            Long num = nums == null ? null : nums.get(depts.get(i));
            Double amount = money == null ? null : money.get(depts.get(i));
            // Amounts start after all quantity columns: with 3 departments, department i gets its
            // quantity at column 11+i and its amount at 14+i.
            sheet.addCell(new Number(FIXED_COLUMNS + i, row, num == null ? 0 : num));
            sheet.addCell(new Number(FIXED_COLUMNS + depts.size() + i, row, amount == null ? 0 : amount));
        }
    }

    /**
     * Called from both finally blocks, so the workbook is closed even after a failure; an error
     * while closing is only printed.
     */
    private static void close(WritableWorkbook workbook) {
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
