/*
 * Tests the Excel import of the cuby configuration using workbooks that Apache POI builds in a
 * temporary directory. workbook writes one sheet per given name, each with the same key/value rows
 * and two tables; only the aisle id differs between sheets. parse runs ExcelConfigParser on a
 * fresh CubyConfig. The tests check the imported aisles, lifters, blocked and flow-rack locations
 * and PLC connection, where the blocked table ends, the error messages for bad input, and that the
 * result passes CubyConfigValidator.
 */
package com.raltaro.cuby.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltaro.cuby.config.AisleConfig;
import com.raltaro.cuby.config.BlockedLocations;
import com.raltaro.cuby.config.Connection;
import com.raltaro.cuby.config.CubyConfig;
import com.raltaro.cuby.config.FlowRackLocations;
import com.raltaro.cuby.config.LifterConfig;
import com.raltaro.cuby.validator.CubyConfigValidator;
import com.raltaro.cuby.validator.CubyConfigValidator.ValidationSummary;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelConfigParserTest {

    /**
     * JUnit creates and deletes this directory; every workbook call overwrites config.xlsx in it,
     * the file name the parser repeats in its error messages.
     */
    @TempDir
    Path dir;

    private File workbook(String inputs, String... sheetNames) throws IOException {
        File file = dir.resolve("config.xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            for (int s = 0; s < sheetNames.length; s++) {
                XSSFSheet sheet = workbook.createSheet(sheetNames[s]);
                // Row indexes matter: row 21, the lone empty string, separates the
                // blocked-locations table (rows 17 to 20) from the flow-rack table (rows 22 to
                // 24), and fullyEmptyRowEndsTheBlockedLocationsTable edits that row by index.
                Object[][] rows = {
                        {"Parameter", null},
                        {"FAST", "F1"}, {"Gasse in FAST", 1 + s}, {"Gassen ID", 1 + s}, {"IP Address PLC CPU", "127.0.0.1"},
                        {"Connection ID", 7}, {"Out Port (SPS)", 2000}, {"In Port (SPS)", 2001}, {"[X max]", 40},
                        {"Anzahl Shuttleebenen [Ymax]", 12}, {"Einlagerstich in Shuttleebene", inputs},
                        {"Auslagerstich in Shuttleebene", "2"}, {"Anzahl Shuttleebenen in Begehungsebene 1 [STK]", 5},
                        {"Anzahl Shuttleebenen in Begehungsebene 2 [STK]", 0},
                        {"Anzahl Shuttleebenen in Begehungsebene 3 [STK]", 7},
                        {"Heber rechts", 12}, {"Heber links", ""},
                        {"Liste gesperrte Plätze"}, {"X", "Y", "Z"}, {3, "2 bis 4", 21}, {40, 1, 12}, {""},
                        {"Liste der Durchlaufkanäle"}, {"X", "Y", "Z"}, {"5 bis 8", 3, 1}};
                for (int r = 0; r < rows.length; r++) {
                    Row row = sheet.createRow(r);
                    Object[] cells = rows[r];
                    // a key/value row has the key in column B and the value in column D, a table row fills B, C, D
                    int[] columns = cells.length == 2 ? new int[] {1, 3} : new int[] {1, 2, 3};
                    for (int c = 0; c < cells.length; c++) {
                        // Integers become numeric cells, non-empty strings text cells, an empty
                        // string a blank cell and null no cell at all; so Heber links exists but
                        // is blank, and the Parameter row has no value cell.
                        if (cells[c] instanceof Integer) {
                            row.createCell(columns[c]).setCellValue((Integer) cells[c]);
                        } else if (cells[c] != null && !"".equals(cells[c])) {
                            row.createCell(columns[c]).setCellValue((String) cells[c]);
                        } else if (cells[c] != null) {
                            row.createCell(columns[c]);
                        }
                    }
                }
            }
            workbook.write(out);
        }
        return file;
    }

    private CubyConfig parse(File file) {
        CubyConfig config = new CubyConfig();
        // The parser fills the passed config in place instead of returning one.
        ExcelConfigParser.parseExcelConfig(file, config);
        return config;
    }

    @Test
    void importsOneAislePerAisleSheetAndThePlcConnection() throws IOException {
        // Inputs "2,3" give two input levels; the Notes sheet yields no aisle, so three sheets
        // give two aisles.
        CubyConfig config = parse(workbook("2,3", "IFSOC Gasse 1", "IFSOC Gasse 2", "Notes"));

        List<AisleConfig> aisles = config.getAisles().getAisle();
        assertEquals(2, aisles.size());
        AisleConfig aisle = aisles.get(0);
        assertEquals(1, aisle.getId());
        assertEquals(2, aisles.get(1).getId());
        assertEquals("F1P10", aisle.getSchematicId());
        assertEquals(12, aisle.getLevels());
        assertEquals(40, aisle.getMaxX());
        // From the level counts 5, 0 and 7 the parser derives access levels 1 and 6.
        assertEquals(List.of(1, 6), aisle.getMaintenanceAccess().getLevel());

        List<LifterConfig> lifters = aisle.getLifters().getLift();
        assertEquals(1, lifters.size());
        assertEquals(2, lifters.get(0).getId());
        assertEquals(2, lifters.get(0).getSide());
        assertEquals(2, lifters.get(0).getInputs().getInput().size());
        // The single output level is the Auslagerstich in Shuttleebene value, 2.
        assertEquals(2, lifters.get(0).getOutputs().getOutput().get(0).getLevel());

        List<BlockedLocations.Location> blocked = aisle.getBlockedLocations().getLocation();
        assertEquals(2, blocked.size());
        // Row {3, "2 bis 4", 21} gives x 3, y 2 to 4, and from its Z value side 2 and depth 1; row
        // {40, 1, 12} has no range, so its toY stays null.
        assertEquals(3, blocked.get(0).getX());
        assertEquals(2, blocked.get(0).getY());
        assertEquals(4, blocked.get(0).getToY());
        assertEquals(2, blocked.get(0).getSide());
        assertEquals(1, blocked.get(0).getDepth());
        assertNull(blocked.get(1).getToY());

        List<FlowRackLocations.Location> flowRacks = aisle.getFlowRackLocations().getLocation();
        assertEquals(1, flowRacks.size());
        // Here the range sits in the X column: "5 bis 8" gives x 5 and toX 8.
        assertEquals(5, flowRacks.get(0).getX());
        assertEquals(8, flowRacks.get(0).getToX());
        assertEquals(3, flowRacks.get(0).getY());
        assertEquals(1, flowRacks.get(0).getSide());

        List<Connection> connections = config.getConnections().getConnection();
        assertEquals(1, connections.size());
        assertEquals(7, connections.get(0).getId());
        assertEquals("127.0.0.1", connections.get(0).getAddress());
        // The sheet's Out Port (SPS) 2000 and In Port (SPS) 2001 come out swapped: outPort 2001,
        // inPort 2000.
        assertEquals(2001, connections.get(0).getOutPort());
        assertEquals(2000, connections.get(0).getInPort());
    }

    @Test
    void fullyEmptyRowEndsTheBlockedLocationsTable() throws IOException {
        File file = workbook("2", "IFSOC Gasse 1");
        // The file is edited in place twice: first the separator loses its only cell but stays as
        // an empty row, then the row itself is removed. This order matters, because after the
        // removal getRow(21) would return null.
        for (boolean removeRow : new boolean[] {false, true}) {
            try (FileInputStream in = new FileInputStream(file); XSSFWorkbook workbook = new XSSFWorkbook(in)) {
                Row separator = workbook.getSheetAt(0).getRow(21);
                if (removeRow) {
                    workbook.getSheetAt(0).removeRow(separator);
                } else {
                    separator.removeCell(separator.getCell(1));
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    workbook.write(out);
                }
            }
            // Either way, exactly the two blocked locations and the one flow-rack location must be
            // read.
            AisleConfig aisle = parse(file).getAisles().getAisle().get(0);
            assertEquals(2, aisle.getBlockedLocations().getLocation().size());
            assertEquals(1, aisle.getFlowRackLocations().getLocation().size());
        }
    }

    @Test
    void refusesWorkbookWithoutAisleSheetAndEmptyValue() throws IOException {
        // Only the Notes sheet is present, so no aisle sheet is found.
        RuntimeException noAisle = assertThrows(RuntimeException.class, () -> parse(workbook("2", "Notes")));
        assertEquals("Excel config file config.xlsx needs to have at least one aisle sheet specified", noAisle.getMessage());

        // An empty inputs string yields a blank value cell, which the parser refuses, naming the
        // key.
        RuntimeException empty = assertThrows(RuntimeException.class, () -> parse(workbook("", "IFSOC Gasse 1")));
        assertEquals("ERROR: Value for Key: 'Einlagerstich in Shuttleebene' can't be empty when reading from excel config file",
                empty.getMessage());
    }

    @Test
    void importedConfigValidatesAndUnknownConnectionIsAnError() throws IOException {
        CubyConfig config = parse(workbook("2", "IFSOC Gasse 1"));
        // The freshly imported config must produce no errors.
        ValidationSummary summary = CubyConfigValidator.validateCubyConfig(config, true);
        assertEquals(List.of(), summary.errors);

        // Pointing the lifter at connection 99, which the config does not define, must give
        // exactly this one error.
        config.getAisles().getAisle().get(0).getLifters().getLift().get(0).setConnectionId(99);
        summary = CubyConfigValidator.validateCubyConfig(config, true);
        assertEquals(List.of("aisles: following used connection IDs are not configured: [99]"), summary.errors);
    }
}
