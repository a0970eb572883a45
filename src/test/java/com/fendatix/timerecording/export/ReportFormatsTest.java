package com.fendatix.timerecording.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.export.writer.ReportContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Inflater;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Report E1 over a week of stamps in the formats other than CSV: each holds the week total.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFormatsTest {

	private Context ctx;

	@Before
	public void createStamps() {
		ctx = RuntimeEnvironment.getApplication();
		WeekOfStamps.create(ctx);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void xmlHasTheExportInfoAndATotalElement() throws Exception {
		String xml = String.join("\n", WeekOfStamps.lines(WeekOfStamps.export(ctx, 1, 1)));
		assertTrue(xml.contains("<exportfrom>2024-03-11</exportfrom>"));
		assertTrue(xml.contains("<date>2024-03-15</date>"));
		assertTrue(xml.contains("<dayTotal>40:00</dayTotal></total>"));
	}

	@Test
	public void htmlHasATableWithTheTotal() throws Exception {
		String html = String.join("\n", WeekOfStamps.lines(WeekOfStamps.export(ctx, 1, 2)));
		assertTrue(html.contains("<table>"));
		assertTrue(html.contains("<td align=\"right\"><b>40:00</b></td>"));
	}

	@Test
	public void onScreenTheLastRowHoldsTheTotal() {
		Exporter exporter = WeekOfStamps.exporter(ctx, 1, new ExportOptions(5, false));
		ReportContent content = (ReportContent) exporter.runExport();
		TableLayout table = null;
		for (int i = 0; i < content.view.getChildCount(); i++) {
			if (content.view.getChildAt(i) instanceof TableLayout) {
				table = (TableLayout) content.view.getChildAt(i);
			}
		}
		assertEquals(1 + 5 + 1, table.getChildCount());
		TableRow totals = (TableRow) table.getChildAt(6);
		// columns a,b,d,e,f,o,k: the day total is the sixth
		assertEquals("40:00", ((TextView) totals.getChildAt(5)).getText().toString());
	}

	@Test
	public void xlsOpensWithJxlAndHoldsTheTotal() throws Exception {
		File file = WeekOfStamps.export(ctx, 1, 3);
		assertTrue(file.getName().endsWith(".xls"));
		Workbook workbook = Workbook.getWorkbook(file);
		Sheet sheet = workbook.getSheet(0);
		Cell total = sheet.findCell("40:00");
		assertTrue(total != null);
		assertEquals("Total", sheet.getCell(0, total.getRow()).getContents());
		workbook.close();
	}

	@Test
	public void pdfIsAPdfThatHoldsTheTotal() throws Exception {
		File file = WeekOfStamps.export(ctx, 1, 4);
		byte[] bytes = Files.readAllBytes(file.toPath());
		String raw = new String(bytes, StandardCharsets.ISO_8859_1);
		assertTrue(raw.startsWith("%PDF"));
		assertTrue(pageText(bytes).contains("40:00"));
	}

	/**
	 * The text the pages show: the hex strings of the content streams, decoded, one per line.
	 */
	private static String pageText(byte[] pdf) throws Exception {
		StringBuilder text = new StringBuilder();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<([0-9A-Fa-f]+)>").matcher(contents(pdf));
		while (m.find()) {
			String hex = m.group(1);
			for (int i = 0; i + 1 < hex.length(); i += 2) {
				text.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
			}
			text.append('\n');
		}
		return text.toString();
	}

	/**
	 * All content streams, inflated where they are compressed.
	 */
	private static String contents(byte[] pdf) throws Exception {
		String raw = new String(pdf, StandardCharsets.ISO_8859_1);
		StringBuilder text = new StringBuilder();
		int pos = 0;
		while ((pos = raw.indexOf("stream", pos)) >= 0) {
			int start = raw.indexOf('\n', pos) + 1;
			int end = raw.indexOf("endstream", start);
			if (end < 0) {
				break;
			}
			byte[] data = java.util.Arrays.copyOfRange(pdf, start, end);
			Inflater inflater = new Inflater();
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				while (!inflater.finished()) {
					int n = inflater.inflate(buf);
					if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						break;
					}
					out.write(buf, 0, n);
				}
				text.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
			} catch (java.util.zip.DataFormatException e) {
				text.append(new String(data, StandardCharsets.ISO_8859_1));
			}
			pos = end + 9;
		}
		return text.toString();
	}

}
