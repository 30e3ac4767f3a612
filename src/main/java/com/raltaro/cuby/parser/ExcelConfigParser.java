package com.raltaro.cuby.parser;

import com.google.common.collect.ImmutableMap;
import com.raltaro.cuby.DefaultConfigValues;
import com.raltaro.cuby.config.AisleConfig;
import com.raltaro.cuby.config.BlockedLocations;
import com.raltaro.cuby.config.Connection;
import com.raltaro.cuby.config.ConnectionsContainer;
import com.raltaro.cuby.config.CubyConfig;
import com.raltaro.cuby.config.FlowRackLocations;
import com.raltaro.cuby.config.InOutput;
import com.raltaro.cuby.config.LifterConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ExcelConfigParser class is responsible for parsing a Excel configuration file
 * and extracting the necessary configuration parameters to set up the cuby configuration file.
 * It provides methods to parse an Excel file and fill the internal cuby configuration file (XML file) with the aisle configurations contained in the
 * Excel file.
 */
public class ExcelConfigParser {
	private static final Logger LOG = LoggerFactory.getLogger(ExcelConfigParser.class);
	/**
	 * Zero-based column indices: 1 is column B and 3 is column D.
	 */
	private static final int AISLE_TABLE_KEY_CELL_IDX = 1;
	private static final int AISLE_TABLE_VALUE_CELL_IDX = 3;

	/**
	 * Zero-based: X, Y and Z are read from columns B, C and D.
	 */
	private static final int BLOCKED_LOCATIONS_X_CELL_IDX = 1;
	private static final int FLOW_RACK_LOCATIONS_X_CELL_IDX = 1;
	private static final int BLOCKED_LOCATIONS_Y_CELL_IDX = 2;
	private static final int FLOW_RACK_LOCATIONS_Y_CELL_IDX = 2;
	private static final int BLOCKED_LOCATIONS_Z_CELL_IDX = 3;
	private static final int FLOW_RACK_LOCATIONS_Z_CELL_IDX = 3;

	private static final int LIFTER_CONVEYOR_SIDE = 1;
	private static final int LIFTER_X_OF_SIDE_1 = 1; // TODO Rückfrage: Was wären hier sinnvolle Werte? Bzw. welche Werte haben
	private static final int LIFTER_X_OF_SIDE_2 = 2; //  diese Attribute im Lifter-Module der L3? Links wurden auf 1 und rechts auf 2 gesetzt

	/**
	 * Sheet names are matched with contains, so any name including this text counts as an aisle
	 * sheet.
	 */
	private static final String EXCEL_SHEET_NAME = "IFSOC Gasse";

	private static final String LIST_OF_BLOCKED_LOCATIONS_KEY = "Liste gesperrte Plätze";
	private static final String LIST_OF_BLOCKED_LOCATIONS_STRING = "blocked locations";
	private static final String BLOCKED_LOCATIONS_X_KEY = "X";

	private static final String LIST_OF_FLOW_RACK_LOCATIONS_KEY = "Liste der Durchlaufkanäle";
	private static final String LIST_OF_FLOW_RACK_LOCATIONS_STRING = "flowrack locations";
	private static final String FLOW_RACK_LOCATIONS_X_KEY = "X";

	private static final String COORDINATE_RANGE_PATTERN = " bis ";

	private static final String AISLE_CONFIG_TABLE_FAST_KEY = "FAST";
	private static final String AISLE_CONFIG_TABLE_AISLE_IN_FAST_KEY = "Gasse in FAST";
	private static final String AISLE_CONFIG_TABLE_AISLE_ID_KEY = "Gassen ID";
	private static final String AISLE_CONFIG_TABLE_IP_ADDRESS_KEY = "IP Address PLC CPU"; // Connection
	private static final String AISLE_CONFIG_TABLE_CONNECTION_ID_KEY = "Connection ID"; // Connection
	private static final String AISLE_CONFIG_TABLE_OUT_PORT_KEY = "Out Port (SPS)"; // Connection
	private static final String AISLE_CONFIG_TABLE_IN_PORT_KEY = "In Port (SPS)"; // Connection
	private static final String AISLE_CONFIG_TABLE_SENDER_ID_KEY = "Sender ID"; // Connection
	private static final String AISLE_CONFIG_TABLE_RECEIVER_ID_KEY = "Receiver ID"; // Connection
	private static final String AISLE_CONFIG_TABLE_X_MAX_KEY = "[X max]";
	private static final String AISLE_CONFIG_TABLE_Y_MAX_KEY = "Anzahl Shuttleebenen [Ymax]";
	private static final String AISLE_CONFIG_TABLE_INPUTS_KEY = "Einlagerstich in Shuttleebene";
	private static final String AISLE_CONFIG_TABLE_OUTPUTS_KEY = "Auslagerstich in Shuttleebene";
	private static final String AISLE_CONFIG_TABLE_ACCESS_LEVEL_1_KEY = "Anzahl Shuttleebenen in Begehungsebene 1 [STK]";
	private static final String AISLE_CONFIG_TABLE_ACCESS_LEVEL_2_KEY = "Anzahl Shuttleebenen in Begehungsebene 2 [STK]";
	private static final String AISLE_CONFIG_TABLE_ACCESS_LEVEL_3_KEY = "Anzahl Shuttleebenen in Begehungsebene 3 [STK]";
	private static final String AISLE_CONFIG_TABLE_ACCESS_LEVEL_4_KEY = "Anzahl Shuttleebenen in Begehungsebene 4 [STK]";
	private static final String AISLE_CONFIG_TABLE_ACCESS_LEVEL_5_KEY = "Anzahl Shuttleebenen in Begehungsebene 5 [STK]";
	private static final String AISLE_CONFIG_TABLE_ACCESS_LEVEL_6_KEY = "Anzahl Shuttleebenen in Begehungsebene 6 [STK]";
	private static final String AISLE_CONFIG_TABLE_LIFTER_POSITION_KEY = "Heberposition";
	/**
	 * This must match the cell text exactly, including the two spaces.
	 */
	private static final String AISLE_CONFIG_TABLE_AMOUNT_LIFTER_PER_AISLE_KEY = "Anzahl Heber/Gasse  (1-2) [STK]";
	private static final String AISLE_CONFIG_TABLE_LIFTER_RIGHT_KEY = "Heber rechts";
	private static final String AISLE_CONFIG_TABLE_LIFTER_LEFT_KEY = "Heber links";

	/**
	 * Holds the evaluator of the workbook opened most recently by parseExcelConfig.
	 * readCellValueAsString relies on it for formula cells, so it has to be set before any sheet
	 * is read.
	 */
	private static FormulaEvaluator evaluator;
	/**
	 * Rebuilt for every aisle sheet. The lambdas capture that sheet's ExcelAisleSheetData, so a
	 * map left over from an earlier sheet would write into the wrong object.
	 */
	private static ImmutableMap<String, Consumer<String>> keyValueAssignmentFunctions;


	/** Parses the Excel config file, which the test environment user provides.
	 * The part of the config file which is specified in the Excel file is added to the cubyConfig object (XML file).
	 * Executes all necessary actions to parse the Excel config file.
	 * Expects an Excel File which has at least one sheet of the type AisleConfigSheet:
	 * - Aisle config table
	 * -- Keys: FAST, Gasse in FAST, Gassen ID, IP Address PLC CPU, Connection ID, Out Port (SPS), In Port (SPS), Sender ID, Receiver ID, [X max],
	 * -- Anzahl Shuttleebenen [Ymax], Einlagerstich in Shuttleebene, Auslagerstich in Shuttleebene,
	 * -- Anzahl Shuttleebenen in Begehungsebene 1 [STK], ... , Anzahl Shuttleebenen in Begehungsebene 6 [STK],
	 * -- Heberposition, Anzahl Heber/Gasse  (1-2) [STK], Heber rechts, Heber links:
	 * -- Most values are numeric; inputs and outputs are delimited with a comma for multiple entries.
	 * -- Entries don't have to be necessarily in the specified order - Can be flexible
	 * -- The key of the aisle config table must be in the second column and the value has to be put in the fourth column
	 * -- No rows should be in between the aisle table
	 * - Blocked Locations table:
	 * -- Table is prepended by {@link #LIST_OF_BLOCKED_LOCATIONS_KEY}.
	 * -- The column keys are X, Y, Z
	 * -- The X, Y, Z keys are placed in the second, third and fourth column under the {@link #LIST_OF_BLOCKED_LOCATIONS_KEY} key
	 * - FlowRack Locations table:
	 * -- Table is prepended by {@link #LIST_OF_FLOW_RACK_LOCATIONS_KEY}.
	 * -- The column keys are also X, Y, Z - Theses indicate the location coordinates
	 * -- The X, Y, Z keys are placed in the second, third and fourth column under the {@link #LIST_OF_FLOW_RACK_LOCATIONS_KEY} key
	 * - Each aisle sheet has to have a title containing the {@link #EXCEL_SHEET_NAME} in the title
	 * - All tables have a column header above the column keys
	 * - Currently table blocks can have no rows in between.
	 * @param file is a Excel file of the type xlsx
	 * @param cubyConfig is the object to which the content of the config file is appended
	 */
	public static void parseExcelConfig(File file, CubyConfig cubyConfig) {

		try (FileInputStream fis = new FileInputStream(file);
			 XSSFWorkbook workbook = new XSSFWorkbook(fis)) {
			evaluator = workbook.getCreationHelper().createFormulaEvaluator();

			int amountOfAisleSheetsSpecified = 0;
			// Every sheet whose name contains the aisle sheet name is parsed, in workbook order.
			for(int sheetIdx = 0; sheetIdx < workbook.getNumberOfSheets(); sheetIdx++) {
				XSSFSheet sheet = workbook.getSheetAt(sheetIdx);
				if(sheet.getSheetName().contains(EXCEL_SHEET_NAME)) {
					amountOfAisleSheetsSpecified++;
					ExcelAisleSheetData aisleSheetData = parseAisleConfigTable(sheet);
					// The aisle table is parsed first because xMax and yMax bound the coordinates
					// of both location tables. Each table parse scans the sheet again from the
					// top.
					BlockedLocations blockedLocations = parseBlockedLocationsTable(sheet, aisleSheetData.xMax, aisleSheetData.yMax);
					FlowRackLocations flowRackLocations = parseFlowRackLocationsTable(sheet, aisleSheetData.xMax);
					AisleConfig aisleConfig = createAisleConfig(aisleSheetData);
					aisleConfig.setBlockedLocations(blockedLocations);
					aisleConfig.setFlowRackLocations(flowRackLocations);
					// Aisles already present in cubyConfig are kept, and new ones are appended in
					// sheet order.
					if(cubyConfig.getAisles() == null) cubyConfig.setAisles(new CubyConfig.Aisles());
					cubyConfig.getAisles().getAisle().add(aisleConfig);

					addConnectionToConfig(cubyConfig, aisleSheetData);
				}
			}
			// At this point cubyConfig is unchanged, because no sheet matched.
			if(amountOfAisleSheetsSpecified == 0) {
				LOG.error("Excel config file {} needs to have at least one aisle sheet specified", file.getName());
				throw new RuntimeException("Excel config file " + file.getName() + " needs to have at least one aisle sheet specified");
			}

		} catch (FileNotFoundException e) {
			LOG.error("Cuby Config file '{}' not found", file.getName(), e);
			throw new RuntimeException("Error: File not found exception: " + e);
		} catch (IOException e) {
			LOG.error("Cuby Config file '{}' I/O operation failed", file.getName(), e);
			throw new RuntimeException("Error: IOException: " + e);
		}

		// Alternatively also return an object of type AisleConfig (+ AisleSheetData) and then map the necessary parts of
		// the aisle config object to the cubyConfig object at an earlier point in time
		LOG.info("Parsing of Excel config file '{}' to the cubyConfig object was successful", file.getName());
	}


	/**
	 * Parses the aisle config table included in the provided {@link XSSFSheet} to an object of the type
	 * {@link  ExcelAisleSheetData} which contains all parsed values.
	 * @param sheet is the {@link XSSFSheet} object to which the table is belonging to
	 * @return an {@link ExcelAisleSheetData} object which contains all parsed values of the aisle config table
	 */
	private static ExcelAisleSheetData parseAisleConfigTable(XSSFSheet sheet) {
		Iterator<Row> rowIterator = sheet.iterator();
		ExcelAisleSheetData aisleSheetData = new ExcelAisleSheetData();
		// This must run before the row loop so that the key handlers fill this sheet's data
		// object.
		initKeyValueAssignmentFunctionsMap(aisleSheetData);
		while (rowIterator.hasNext()) {
			Row row = rowIterator.next();

			Cell keyCell = row.getCell(AISLE_TABLE_KEY_CELL_IDX);
			if (keyCell == null || keyCell.getCellType() == CellType.BLANK) continue;
			String key = readCellValueAsString(keyCell);
			// The aisle table ends at the blocked-locations heading, and rows below it are never
			// treated as keys. If the heading is absent, the whole sheet is scanned.
			if (key.equals(LIST_OF_BLOCKED_LOCATIONS_KEY)) {
				LOG.info("Successfully parsed aisle config table from sheet '{}' to ExcelConfigParser.ExcelAisleSheetData object",
						sheet.getSheetName());
				return aisleSheetData;
			}
			Consumer<String> assignmentFunction = keyValueAssignmentFunctions.get(key);
			// Rows whose column B text is not an exact key are ignored, so headers and notes may
			// sit inside the table. If a key repeats, a later row overwrites scalar fields but
			// appends to inputs and outputs.
			if (assignmentFunction == null) continue;
			// A missing value cell reads as "". Only the lifter keys accept that, as 0.
			String value = readCellValueAsString(row.getCell(AISLE_TABLE_VALUE_CELL_IDX));
			try {
				assignmentFunction.accept(value);
			} catch (IllegalArgumentException e) {
				LOG.error("Value for Key: '{}' can't be empty when reading from excel config file", key, e);
				throw new RuntimeException("ERROR: Value for Key: '" + key + "' can't be empty when reading from excel config file");
			}
		}
		// This is reached only when the sheet has no blocked-locations heading. In that case the
		// blocked table parse also returns an empty container.
		return aisleSheetData; // Can be unreachable
	}

	/**
	 * Returns the value of the provided cell as a {@link String} type.
	 * This method handles the cell types Blank, String, Numeric and Formula (evaluated) - Other types return "" (empty string)
	 * @param cell is an instance of the {@link Cell} object for which the cell value as {@link String} is necessary
	 * @return the cell value as a {@link String} - If cell is null it returns "" (empty string)
	 */
	private static String readCellValueAsString(Cell cell) {
		if (cell == null) return "";
		switch (cell.getCellType()) {
			case BLANK:
				return "";
			case STRING:
				return cell.getStringCellValue();
			case NUMERIC:
				// Numeric cells come back in Java's double format, for example "3.0". For this
				// reason every integer field is read through Double.parseDouble and then cast.
				return "" + cell.getNumericCellValue(); // Convert to String
			case FORMULA:
				// evaluateInCell replaces the formula in the cell with its result. The result is
				// read according to its new type, and later reads of the same cell see the value
				// instead of the formula.
				return readCellValueAsString(evaluator.evaluateInCell(cell)); // Pass in already evaluated cell
			default:
				return "";
		}
	}

	/**
	 * Parses the blocked locations table included in the provided {@link Sheet} sheet to an object of the type
	 * {@link BlockedLocations} which is necessary for further processing the blocked locations of one aisle.
     * Ensures that only valid positions get added to the {@link BlockedLocations} object
	 * which need to be in the range specified in the related method parameters.
     * TODO Maybe rework throw RuntimeExceptions when errors occur
	 * @param sheet is the {@link XSSFSheet} object to which the table is belonging to
	 * @param xMax is an integer which defines the maximal X position
	 * @param yMax is an integer which defines the maximal Y position
	 * @return an {@link BlockedLocations} object which contains all parsed values of the blocked locations table
	 */
	private static BlockedLocations parseBlockedLocationsTable(XSSFSheet sheet, int xMax, int yMax) {
		Iterator<Row> rowIterator = sheet.iterator();
		BlockedLocations blockedLocationsContainer = new BlockedLocations();

		boolean tableStarted = false;
		int previousRowNum = -1;
		while (rowIterator.hasNext()) {
			Row row = rowIterator.next();

			Cell xCell = row.getCell(BLOCKED_LOCATIONS_X_CELL_IDX);
			// The blocked table ends at the first row that has no cell in column B. It also ends
			// at a gap in row numbers, because rows missing from the sheet are skipped by the
			// iterator. previousRowNum is updated for every row, including rows before the table,
			// so the gap check holds from the first data row.
			if (tableStarted && (xCell == null || row.getRowNum() > previousRowNum + 1)) break; // An empty row ends the table
			previousRowNum = row.getRowNum();
			if (xCell == null) continue;
			if (readCellValueAsString(xCell).equals(LIST_OF_BLOCKED_LOCATIONS_KEY)) { // Mark the table start
				tableStarted= true;
				continue;
			}
			if (!tableStarted || readCellValueAsString(xCell).equals(BLOCKED_LOCATIONS_X_KEY)) continue; // Skip rows before the table and the column header row
			// A blank cell in column B also ends the table.
			if (xCell.getCellType() == CellType.BLANK) break;

			// Force cast to int is fine since blocked locations table can only contain positive ints
			int x = readCoordinateCellValueAsInt(xCell, "x", LIST_OF_BLOCKED_LOCATIONS_STRING);
			int z = readCoordinateCellValueAsInt(row.getCell(BLOCKED_LOCATIONS_Z_CELL_IDX), "z",
					LIST_OF_BLOCKED_LOCATIONS_STRING);

			// Extract side and depth from Z coordinate 
			int side = z / 10;
			int depth = z % 10;
			// Initialize Y range of locations with value of Y cell coordinate
			Range yRange = getRangeFromCell(row.getCell(BLOCKED_LOCATIONS_Y_CELL_IDX), 1, yMax);

			// Perform checks for data validity
			if (x < 1 || x > xMax) {
				LOG.error("Value '{}' for X-Position of blocked location is not in the range [1 - {}] when reading from excel config", x, xMax);
				throw new RuntimeException("Error: Value '" + x + "' for X-Position of blocked location is not in the range [1 - " + xMax + "] when reading from excel config");
			}
			if (yRange.start < 1 || yRange.end < 1 || yRange.start > yRange.end) {
				LOG.error("Value '{} - {}' for Y-Position of blocked location is not in the range [1 - {}] when reading from excel config",
						yRange.start, yRange.end, yMax);
				throw new RuntimeException("Error: Value '" + yRange.start + " - " + yRange.end + "' for Y-Position of blocked location is not in the range"
				        + " [1 - " + yMax + "] when reading from excel config");
			}
			if (z != 11 && z != 12 && z != 21 && z != 22) {
				LOG.error("Z-Position can only be 11, 12, 21 or 22 when reading from excel config - Provided value: '{}'", z);
				throw new RuntimeException("Error: Z-Position can only be 11, 12, 21 or 22 when reading from excel config - Provided value: '" + z + "'");
			}

			BlockedLocations.Location blockedLocation = new BlockedLocations.Location();
			blockedLocation.setX(x);
			blockedLocation.setY(yRange.start);
			// toY is set only when the range covers more than one level. A single level leaves it
			// unset.
			if (yRange.start != yRange.end) blockedLocation.setToY(yRange.end);
			blockedLocation.setSide(side);
			blockedLocation.setDepth(depth);
			blockedLocationsContainer.getLocation().add(blockedLocation);
		}
		LOG.info("Successfully parsed blocked locations table from sheet '{}' to BlockedLocations object", sheet.getSheetName());
		return blockedLocationsContainer;
	}

	/**
	 * Parses the flow rack locations table included in the provided {@link Sheet} sheet to an object of the type
	 * {@link FlowRackLocations} which is necessary for further processing the flow rack locations of one aisle.
	 * Ensures that only valid positions get added to the {@link FlowRackLocations} object which need to be in the
	 * range specified in the related method parameters.
     * TODO Maybe rework throw RuntimeExceptions when errors occur
     *
	 * @param sheet is the {@link XSSFSheet} object to which the table is belonging to
	 * @param xMax is an integer which defines the maximal X position
	 * @return a {@link FlowRackLocations} object which contains all parsed values of the flow rack locations table
	 */
	private static FlowRackLocations parseFlowRackLocationsTable(Sheet sheet, int xMax) {
		Iterator<Row> rowIterator = sheet.iterator();
		FlowRackLocations flowRackLocationsContainer = new FlowRackLocations();

		boolean tableStarted = false;
		while (rowIterator.hasNext()) {
			Row row = rowIterator.next();

			Cell xCell = row.getCell(FLOW_RACK_LOCATIONS_X_CELL_IDX);
			// Unlike the blocked table, rows without a column B cell are skipped here rather than
			// ending the table. Only a blank cell ends it.
			if (xCell == null) continue;
			if (readCellValueAsString(xCell).equals(LIST_OF_FLOW_RACK_LOCATIONS_KEY)) { // Mark the table start
				tableStarted= true;
				continue;
			}
			// The X header text is shared with the blocked table. It is skipped here only after
			// this table's own heading has been seen.
			if (!tableStarted || readCellValueAsString(xCell).equals(FLOW_RACK_LOCATIONS_X_KEY)) continue; // Skip rows before the table and the column header row
			// If the flow-rack heading never appears, the whole sheet is scanned and an empty
			// container is returned.
			if (xCell.getCellType() == CellType.BLANK) break;

			// Only X and Z are validated in this table. y is stored as read.
			int y = readCoordinateCellValueAsInt(row.getCell(FLOW_RACK_LOCATIONS_Y_CELL_IDX), "y",
					LIST_OF_FLOW_RACK_LOCATIONS_STRING);
			int z = readCoordinateCellValueAsInt(row.getCell(FLOW_RACK_LOCATIONS_Z_CELL_IDX), "z",
					LIST_OF_FLOW_RACK_LOCATIONS_STRING);

			// Initialize X range of locations with value of X cell coordinate
			Range xRange = getRangeFromCell(xCell, 1, xMax);

			// Perform checks for data validity
			if (xRange.start < 1 || xRange.end < 1 || xRange.start > xRange.end) {
				LOG.error("Value '{} - {}' for X-Position of flowrack location is not in the range [1 - {}] when reading from excel config",
						xRange.start, xRange.end, xMax);
				throw new RuntimeException("Error: Value '" + xRange.start + " - " + xRange.end + "' for X-Position of flowrack location is not in the range [1 - " +
						xMax + "] when reading from excel config");
			}
			// Here z is the side alone, 1 or 2, with no depth digit as in the blocked table.
			if (z != 1 && z != 2) {
				LOG.error("Z-Position of flowrack location can only be 1 or 2 when reading from excel config - Provided value: '{}'", z);
				throw new RuntimeException("Error: Z-Position of flowrack location can only be 1 or 2 when reading from excel config - Provided value: '" + z + "'");
			}

			FlowRackLocations.Location flowRackLocation = new FlowRackLocations.Location();
			flowRackLocation.setY(y);
			flowRackLocation.setSide(z);
			flowRackLocation.setX(xRange.start);
			// toX is set only when the range spans more than one X position.
			if (xRange.start != xRange.end) flowRackLocation.setToX(xRange.end);
			flowRackLocationsContainer.getLocation().add(flowRackLocation);
		}
		LOG.info("Successfully parsed flow rack locations table from sheet '" + sheet.getSheetName() + "' [if present] to FlowRackLocations object");
		return flowRackLocationsContainer;
	}

	/**
	 * Reads from a excel cell object of type {@link Cell} the value of the coordinate as an int value.
     * It is used to extract the X, Y and Z values from the blocked and flow rack locations table.
	 * @param cell instance of {@link Cell} object for which the String value is needed to be checked and later converted to an int value
	 * @param coordinate is a String value which specifies the coordinate which is currently extracted
     * @param table is a String value which specifies the table which is currently parsed
	 * @return an int value based on a conversion from the String value of the cell
	 */
	private static int readCoordinateCellValueAsInt(Cell cell, String coordinate, String table) {
		try {
			// The cast truncates toward zero, so "3.7" gives 3. A missing or blank cell yields "",
			// which fails parsing and is rethrown as a RuntimeException.
			return (int) Double.parseDouble(readCellValueAsString(cell));
		} catch (NumberFormatException e) {
			LOG.error("Value of {} for {} table has to be a number - Provided value: {}", coordinate, table, readCellValueAsString(cell), e);
			throw  new RuntimeException("ERROR: NumberFormatException - Value of " + coordinate + " for " + table + " has to be a number - Provided value: " + readCellValueAsString(cell));
		}
	}

	/**
	 * {@link Range} object for putting a {@link #start} and {@link #end} value of the cell into it - Needed when one cell coordinate
	 * is also able to represent a range of coordinates (separated by the pattern {@link #COORDINATE_RANGE_PATTERN}.
	 */
	static class Range {
		/**
		 * Both bounds are inclusive. start == end means a single coordinate.
		 */
		int start;
		int end;
	}

    /**
     * Extracts the {@link Range} of a cell value contained in the {@link Cell} object. If the cell is not in range it
     * is adjusted accordingly - The end value is also adjusted if it is initialized to an invalid value.
     * Function is mostly used to extract the range of the Y coordinate in blocked locations table's or the X coordinate
     * in the flow rack locations table.
     *
     * @param cell is the {@link Cell} instance object from which the range has to be extracted
     * @param minValue is the lower limit of the range value.
     * @param maxValue is the upper limit of the range value.
     * @return a {@link Range} object which contains the range of a value as a start and an end value.
     */
	private static Range getRangeFromCell(Cell cell, int minValue, int maxValue) {
		Range range = new Range();

		// The separator includes the surrounding spaces. "3 bis 7" splits into "3" and "7", while
		// "3bis7" stays one token and fails in parseDouble.
		String[] tokens = readCellValueAsString(cell).split(COORDINATE_RANGE_PATTERN);
		try {
			int tokenStart = (int) Double.parseDouble(tokens[0]);
			int tokenEnd = -1;
			if(tokens.length == 1) tokenEnd = tokenStart;
			else if(tokens.length == 2) tokenEnd = (int) Double.parseDouble(tokens[1]);

			// The clamping order matters. With maxValue 10: "8 bis 15" gives 8..10, "12" gives
			// 10..10, and "0 bis 3" gives 1..3. "5 bis 3" is left as 5..3, so callers reject it
			// through their start > end check.
			if(tokenStart > maxValue) {tokenStart = maxValue; tokenEnd = maxValue;}
			if(tokenEnd > maxValue) tokenEnd = maxValue;
			if(tokenEnd < minValue) {tokenEnd = minValue; tokenStart = minValue;}
			if(tokenStart < minValue) tokenStart = minValue;

			range.start = tokenStart;
			range.end = tokenEnd;
			return range;

		} catch (NumberFormatException e) {
			LOG.error("Range can't be extracted from: {}", readCellValueAsString(cell), e);
			throw new RuntimeException("ERROR: NumberFormatException - Range can't be extracted from: " + readCellValueAsString(cell));
		}
	}

    /**
     * Add a {@link Connection} object to the internal cuby configuration. Adds a connection corresponding to the
     * connection ID from a provided {@link ExcelAisleSheetData} object. Only adds the connection if it is not already present
     * in the connections contained in the internal cuby configuration object.
     * TODO rework static values
     *
     * @param cubyConfig the internal cuby configuration object to which the {@link Connection} object is added.
     * @param aisleSheetData the {@link ExcelAisleSheetData} object from which the connection values are taken and the
     *                       {@link Connection} corresponding to it is added to the internal cuby configuration object.
     */
    private static void addConnectionToConfig(CubyConfig cubyConfig, ExcelAisleSheetData aisleSheetData) {
		// Connections are de-duplicated by ID across sheets. The first sheet with a given
		// connection ID sets the address and ports, and later sheets with the same ID add nothing.
		if (cubyConfig.getConnections() == null) { // One aisle -> one controller -> one connection ID
			cubyConfig.setConnections(new ConnectionsContainer());
		} else {
			// Check if connection ID already present
			for (Connection connection : cubyConfig.getConnections().getConnection()) {
				if (connection.getId() == aisleSheetData.connectionID) return; // Return when connection already present
			}
		}

		// If connection ID not present:
		Connection connection = new Connection();
		connection.setId(aisleSheetData.connectionID);
		connection.setAddress(aisleSheetData.ipAddressPlcCpu);
		// The sheet's "In Port (SPS)" becomes the connection's out port and vice versa. Aligning
		// the names would reverse the traffic direction.
		connection.setOutPort(aisleSheetData.inPort); // in cuby config in out port is the outport of the computer and out port is inport of computer (confusing)
		connection.setInPort(aisleSheetData.outPort);
		// senderID and receiverID parsed from the sheet are not read here.
		connection.setSenderId(DefaultConfigValues.DEFAULT_SENDER_ID_OF_CUBY_DRIVER); //  TODO Get those IDs from Excel config file
		connection.setReceiverId(DefaultConfigValues.DEFAULT_RECEIVER_ID_OF_SOC); // IDs are currently static
		cubyConfig.getConnections().getConnection().add(connection);
	}

    /**
     * Creates an {@link AisleConfig} object from an {@link ExcelAisleSheetData} object which contains values of the aisle
     * config table from an sheet in the Excel configuration file.
     *
     * @param aisleSheetData an input {@link ExcelAisleSheetData} object with the values of an aisle config table.
     * @return an {@link AisleConfig} object created from the values of an {@link ExcelAisleSheetData} object.
     */
    private static AisleConfig createAisleConfig(ExcelAisleSheetData aisleSheetData) {
		AisleConfig aisleConfig = new AisleConfig();

		aisleConfig.setId(aisleSheetData.aisleID);
		// For example, FAST "A1" and aisle 3 give "A1P30". If the FAST key is missing, fast stays
		// null and the id starts with "null".
		aisleConfig.setSchematicId(aisleSheetData.fast + "P" + aisleSheetData.aisleInFast + "0"); // TODO Fix

		aisleConfig.setConnectionId(aisleSheetData.connectionID); // A controller for aisle needed
		aisleConfig.setMaintenanceAffectsLevelBelowAccessLevel(true); // If module is not included in multidepth config - Attribute for the retrolifter flag

		aisleConfig.setLevels(aisleSheetData.yMax); // TODO Check
		aisleConfig.setMaxX(aisleSheetData.xMax);

		aisleConfig.setLifters(createLiftersContainer(aisleSheetData));
		aisleConfig.setMaintenanceAccess(createMaintenanceAccessContainer(aisleSheetData));

		return aisleConfig;
	}

    /**
     * Creates an {@link AisleConfig.Lifters} container which is contained in an {@link AisleConfig}
     * object and represents all lifters contained in one aisle.
     *
     * @param aisleSheetData an input {@link ExcelAisleSheetData} object with the values of an aisle config table.
     * @return an {@link AisleConfig.Lifters} object created from the values of an {@link ExcelAisleSheetData} object.
     */
    private static AisleConfig.Lifters createLiftersContainer(ExcelAisleSheetData aisleSheetData) {
		AisleConfig.Lifters liftersContainer = new AisleConfig.Lifters();

		// 0 means no lifter on that side, and an empty cell is read as 0. The left lifter is
		// always added before the right one. amountLiftersForAisle and lifterPosition do not
		// affect which lifters are created.
		if (aisleSheetData.lifterLeft != 0) liftersContainer.getLift().add(createLifterConfig(aisleSheetData, aisleSheetData.lifterLeft));
		if (aisleSheetData.lifterRight != 0) liftersContainer.getLift().add(createLifterConfig(aisleSheetData, aisleSheetData.lifterRight));

		return liftersContainer;
	}

    /**
     * Create an {@link LifterConfig} object with the values of an {@link ExcelAisleSheetData} object and the specified
     * lifter side.
     *
     * @param aisleSheetData an input {@link ExcelAisleSheetData} object with the values of an aisle config table.
     * @param lifter an int lifter value which indicates the lifter side of the lifter contained in the
     *               {@link LifterConfig} object.
     *               TODO rework int value and maybe create a class for it
     * @return an {@link LifterConfig} object created from the values of an {@link ExcelAisleSheetData} object and the
     * specified lifter side.
     */
    private static LifterConfig createLifterConfig(ExcelAisleSheetData aisleSheetData, int lifter) {
		LifterConfig lifterConfig = new LifterConfig();
		// Only the last digit is kept for id and side. For example, lifter 23 gives id 3 and side
		// 3, while the schematic id keeps the full number, "A1P23".
		lifterConfig.setId(lifter % 10);
		lifterConfig.setSide(lifter % 10);
		lifterConfig.setSchematicId(aisleSheetData.fast + "P" + lifter); // TODO Correct name for schematic ID
		
		// Exactly one input and one output level are written as flat levels. Any other count,
		// including none when the keys are absent, goes into lists.
		if (aisleSheetData.inputs.size() == 1 && aisleSheetData.outputs.size() == 1) {
			lifterConfig.setConveyorSide(LIFTER_CONVEYOR_SIDE); // Pickup/Dropoff points (on an machine) are next to the aisle and not parallel
			lifterConfig.setInputLevel(aisleSheetData.inputs.get(0));  // (to the aisle) -> Here this is always true - TODO Confirm this
			lifterConfig.setOutputLevel(aisleSheetData.outputs.get(0));
		} else {
			lifterConfig.setInputs(createLifterInputs(aisleSheetData));
			lifterConfig.setOutputs(createLifterOutputs(aisleSheetData));
		}
		
		lifterConfig.setXOfSide1(LIFTER_X_OF_SIDE_1); // Corresponds to the left side of a lifter
		lifterConfig.setXOfSide2(LIFTER_X_OF_SIDE_2); // Corresponds to the right side of a lifter

		return lifterConfig;
	}

    /**
     * Creates an {@link LifterConfig.Inputs} container which is contained in an {@link LifterConfig}
     * object and represents the input configuration part of the lifter.
     *
     * @param aisleSheetData an input {@link ExcelAisleSheetData} object with the values of an aisle config table.
     * @return an {@link LifterConfig.Inputs} object created from the values of an {@link ExcelAisleSheetData} object.
     */
    private static LifterConfig.Inputs createLifterInputs(ExcelAisleSheetData aisleSheetData) {
		LifterConfig.Inputs inputsContainer = new LifterConfig.Inputs();
		for (int inputLevel : aisleSheetData.inputs) {
			InOutput input = new InOutput();
			input.setSide(LIFTER_CONVEYOR_SIDE);
			input.setLevel(inputLevel);
			inputsContainer.getInput().add(input);
		}
		return inputsContainer;
	}

    /**
     * Creates an {@link LifterConfig.Outputs} container which is contained in an {@link LifterConfig}
     * object and represents the output configuration part of the lifter.
     *
     * @param aisleSheetData an input {@link ExcelAisleSheetData} object with the values of an aisle config table.
     * @return an {@link LifterConfig.Outputs} objects created from the values of an {@link ExcelAisleSheetData} object.
     */
    private static LifterConfig.Outputs createLifterOutputs(ExcelAisleSheetData aisleSheetData) {
		LifterConfig.Outputs outputsContainer = new LifterConfig.Outputs();
		for (int outputLevel : aisleSheetData.outputs) {
			InOutput output = new InOutput();
			output.setSide(LIFTER_CONVEYOR_SIDE);
			output.setLevel(outputLevel);
			outputsContainer.getOutput().add(output);
		}
		return outputsContainer;
	}
    /**
     * Creates an {@link AisleConfig.MaintenanceAccess} object which specifies the maintenance levels contained in the
     * aisle. Does only add a level if it has more than zero shuttle levels in it.
     *
     * @param aisleSheetData an input {@link ExcelAisleSheetData} object with the values of an aisle config table.
     * @return an {@link AisleConfig.MaintenanceAccess} object created from the values of an {@link ExcelAisleSheetData} object.
     */
    private static AisleConfig.MaintenanceAccess createMaintenanceAccessContainer(ExcelAisleSheetData aisleSheetData) {
		AisleConfig.MaintenanceAccess maintenanceAccessContainer = new AisleConfig.MaintenanceAccess();

		// The levels become cumulative start positions. For example, access levels {1: 4, 2: 0, 3:
		// 5} are stored as {1: 4, 3: 5} and produce the levels [1, 5]. The count of the last entry
		// is never used as a start.
		int maintenanceAccessLevel = 1; // Start with level 1
		// Only iterate through the levels specified in the Excel config - Their level numbers may deviate from 1 to n and
		// from bottom to top starting from 1
		for (Map.Entry<Integer, Integer> entry : aisleSheetData.amountShuttlesAccessLevels.entrySet()) {
			maintenanceAccessContainer.getLevel().add(maintenanceAccessLevel);
			maintenanceAccessLevel += entry.getValue();
		}
		return maintenanceAccessContainer;
	}


	/*
		Some keys have multiple lines or are not in the exact same structure:

		- The following can occur: (characters which are not allowed in java keywords substituted with 'schnörkel-identifier' to prevent wrong key assignment/mapping):
			- Multiple zeilen, e.g. Anzahl Shuttleebenen [Ymax] is on top of Anzahl Shuttleebenen§in Begehunsebene 6 [STK] (different line) => just use first line where string = key
	 */
	private static void initKeyValueAssignmentFunctionsMap(ExcelAisleSheetData aisleSheetData) {
		// ImmutableMap's builder throws on duplicate keys. Two of the key constants with the same
		// text would make build() fail for every sheet.
		keyValueAssignmentFunctions = ImmutableMap.<String, Consumer<String>>builder()
				.put(AISLE_CONFIG_TABLE_FAST_KEY, value -> {
					// FAST, IP address, inputs and outputs are required. An empty value is
					// reported as an error.
					if (value.equals("")) throw new IllegalArgumentException();
					aisleSheetData.fast = value;
				})
				.put(AISLE_CONFIG_TABLE_AISLE_IN_FAST_KEY, value -> {
					aisleSheetData.aisleInFast = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_AISLE_ID_KEY, value -> {
					aisleSheetData.aisleID = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_IP_ADDRESS_KEY, value -> {
					if (value.equals("")) throw new IllegalArgumentException();// Assign IP of PLC CPU of that aisle which is connected
					aisleSheetData.ipAddressPlcCpu = value;
				})
				.put(AISLE_CONFIG_TABLE_CONNECTION_ID_KEY, value -> {
					aisleSheetData.connectionID = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_OUT_PORT_KEY, value -> {
					aisleSheetData.outPort = (int) Double.parseDouble(value); // In port coming from cuby to of the sender computer
				})
				.put(AISLE_CONFIG_TABLE_IN_PORT_KEY, value -> {
					aisleSheetData.inPort = (int) Double.parseDouble(value); // In port going from sender comp to cuby computer
				})
				.put(AISLE_CONFIG_TABLE_SENDER_ID_KEY, value -> {
					aisleSheetData.senderID = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_RECEIVER_ID_KEY, value -> {
					aisleSheetData.receiverID = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_X_MAX_KEY, value -> {
					aisleSheetData.xMax = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_Y_MAX_KEY, value -> {
					aisleSheetData.yMax = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_INPUTS_KEY, value -> {
					if (value.equals("")) throw new IllegalArgumentException();
					// Double.parseDouble trims surrounding whitespace, so "2, 5" gives 2 and 5. A
					// single number in a numeric cell arrives as "3.0" and gives one level.
					String[] tokens = value.split(",");
					for (String token : tokens) {
						aisleSheetData.inputs.add((int) Double.parseDouble(token));
					}
				})
				.put(AISLE_CONFIG_TABLE_OUTPUTS_KEY, value -> {
					if (value.equals("")) throw new IllegalArgumentException();
					String[] tokens = value.split(",");
					for (String token : tokens) {
						aisleSheetData.outputs.add((int) Double.parseDouble(token));
					}
				})
				.put(AISLE_CONFIG_TABLE_ACCESS_LEVEL_1_KEY, value -> {
					processAmountShuttlesAccessLevels(aisleSheetData, 1 , value);
				})
				.put(AISLE_CONFIG_TABLE_ACCESS_LEVEL_2_KEY, value -> {
					processAmountShuttlesAccessLevels(aisleSheetData, 2 , value);
				})
				.put(AISLE_CONFIG_TABLE_ACCESS_LEVEL_3_KEY, value -> {
					processAmountShuttlesAccessLevels(aisleSheetData, 3 , value);
				})
				.put(AISLE_CONFIG_TABLE_ACCESS_LEVEL_4_KEY, value -> {
					processAmountShuttlesAccessLevels(aisleSheetData, 4 , value);
						})
				.put(AISLE_CONFIG_TABLE_ACCESS_LEVEL_5_KEY, value -> {
					processAmountShuttlesAccessLevels(aisleSheetData, 5 , value);
					})
				.put(AISLE_CONFIG_TABLE_ACCESS_LEVEL_6_KEY, value -> {
					processAmountShuttlesAccessLevels(aisleSheetData, 6 , value);
				})
				.put(AISLE_CONFIG_TABLE_LIFTER_POSITION_KEY, value -> {
					aisleSheetData.lifterPosition = value;
				})
				.put(AISLE_CONFIG_TABLE_AMOUNT_LIFTER_PER_AISLE_KEY, value -> {
					aisleSheetData.amountLiftersForAisle = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_LIFTER_RIGHT_KEY, value -> {	// Can be empty because it's not a required key -> Process it as if it a 0 was inserted
					// Only an empty value becomes 0. Non-numeric text still throws and is reported
					// at the catch in parseAisleConfigTable.
					if (value.equals("")) value += "0";// Will throw an exception for a String -> Maybe ask if can have value 0 for lifter
					aisleSheetData.lifterRight = (int) Double.parseDouble(value);
				})
				.put(AISLE_CONFIG_TABLE_LIFTER_LEFT_KEY, value -> {
					if (value.equals("")) value += "0";
					aisleSheetData.lifterLeft = (int) Double.parseDouble(value);
				})
				.build();
	}

    /**
     * Adds a shuttle access level to the {@link ExcelAisleSheetData} object which is passed into this method as a
     * parameter inside a lambda expression. It only adds an access level  if the {@code value} is greater than 0.
     *
     * @param aisleSheetData an input {@link ExcelAisleSheetData} object with the values of an aisle config table.
     * @param level is an int value which sets the level of the shuttle access level which is added to the
     *              {@code aisleSheetData}.
     * @param value is a String value which is converted to an int value. Is then used as the amount of shuttle levels
     *              of the access level which is added to the {@code aisleSheetData}.
     */
    private static void processAmountShuttlesAccessLevels(ExcelAisleSheetData aisleSheetData, int level , String value) {
		int intValue = (int) Double.parseDouble(value);
		// Zero or negative counts leave the level out entirely, so it produces no maintenance
		// level.
		if (intValue > 0) aisleSheetData.amountShuttlesAccessLevels.put(level, intValue);
	}

	/**
	 * {@link ExcelAisleSheetData} is a data class which contains all data which is required to define an aisle as well as some other
	 * possibly not necessary but also not conflicting keys contained in an aisle table of the Excel config file.
	 * As data container class all methods are left out.
	 * The fields contain the data provided by the Excel config file which is parsed in {@link ExcelConfigParser} to an
	 * object of this type.
	 */
	static class ExcelAisleSheetData {
		/**
		 * Fields whose key is absent keep Java defaults: 0 for numbers and null for strings.
		 */
		String fast;
		int aisleInFast;
		int aisleID;

		String ipAddressPlcCpu;
		int connectionID;
		int outPort;
		int inPort;
		int senderID;
		int receiverID;

		int xMax;
		int yMax;
		List<Integer> inputs = new ArrayList<>();
		List<Integer> outputs =  new ArrayList<>();
		/**
		 * The TreeMap keeps levels ascending by number whatever the row order in the sheet.
		 * createMaintenanceAccessContainer depends on that order.
		 */
		TreeMap<Integer, Integer> amountShuttlesAccessLevels = new TreeMap<>();
		String lifterPosition;
		int amountLiftersForAisle;
		int lifterLeft;
		int lifterRight;
	}
}
