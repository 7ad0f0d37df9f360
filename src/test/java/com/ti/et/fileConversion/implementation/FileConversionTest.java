/*
 * Checks the factory's converter against files written into a fresh temporary folder for each
 * test. Every input holds the same six bytes, so a successful conversion is verified as a
 * byte-for-byte copy at the .tns destination. failure() reduces each expected error to an
 * "errorKey nativeExtension" string, and one test changes static extension state on FileConversion
 * and restores it before it ends.
 */
package com.ti.et.fileConversion.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.et.fileConversion.exports.IFileConversion;
import com.ti.et.fileConversion.factory.FileConversionFactory;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileConversionTest {

	/**
	 * Three letters followed by three control bytes; converted output must equal this array
	 * exactly.
	 */
	private static final byte[] DATA = { 'e', 'd', 'c', 0, 1, 2 };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final IFileConversion conversion = FileConversionFactory.getFileConversion();

	private File write(String name) throws IOException {
		File file = folder.newFile(name);
		Files.write(file.toPath(), DATA);
		return file;
	}

	/**
	 * Returns the exception's key and native extension joined by a space. fail throws
	 * AssertionError, which this catch does not take, so the trailing null only satisfies the
	 * compiler.
	 */
	private String failure(File from, File to) {
		try {
			conversion.convertFile(from, to);
			fail("no FileConversionException");
		} catch (FileConversionException e) {
			return e.getErrorKey() + " " + e.getNativeExtension();
		}
		return null;
	}

	/**
	 * The name alone is the platform's full maximum path length plus the extension, so inside the
	 * folder path it always exceeds the limit; on Windows that is 260 letters plus ".edc", 264
	 * characters.
	 */
	private static String longName(String ext) {
		int length = PlatformManagementFactory.getInstance().getMaxPathLength();
		return new String(new char[length]).replace('\0', 'a') + ext;
	}

	@Test
	public void initializes() {
		assertTrue(conversion.isFileConversionAPIAvailable());
	}

	@Test
	public void tellsWhichExtensionsConvert() {
		assertTrue(conversion.isConversionSupported("a.edc"));
		assertTrue(conversion.isConversionSupported("a.FiG"));
		assertTrue(conversion.isConversionSupported(new File("dir/a.EDC")));
		assertFalse(conversion.isConversionSupported("a.tns"));
		assertFalse(conversion.isConversionSupported(new File("a.txt")));
		assertFalse(conversion.isConversionSupported("edc"));
		assertFalse(conversion.isConversionSupported((String) null));
		assertFalse(conversion.isConversionSupported((File) null));
	}

	@Test
	public void convertsToTemporaryTns() throws Exception {
		File from = write("drawing.edc");
		File converted = conversion.convertFile(from);
		assertEquals("drawing.tns", converted.getName());
		// The temporary result sits in its own directory, so the file is deleted first and the
		// directory, now empty, after it.
		assertNotEquals(from.getParentFile(), converted.getParentFile());
		assertArrayEquals(DATA, Files.readAllBytes(converted.toPath()));
		converted.delete();
		converted.getParentFile().delete();
	}

	@Test
	public void refusesToConvertUnsupportedFileToTemporaryTns() throws Exception {
		for (File from : new File[] { write("notes.txt"), null }) {
			try {
				conversion.convertFile(from);
				fail("no IllegalArgumentException for " + from);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void convertsToNamedFile() throws Exception {
		File to = new File(folder.getRoot(), "out.tns");
		conversion.convertFile(write("figure.fig"), to);
		assertArrayEquals(DATA, Files.readAllBytes(to.toPath()));
	}

	@Test
	public void namesTheFailure() throws Exception {
		File to = new File(folder.getRoot(), "out.tns");
		// A missing source, an unsupported extension, an overlong source and an overlong target
		// each yield a distinct key, with the source extension upper-cased.
		assertEquals("toTNS.ERROR.10 EDC", failure(new File(folder.getRoot(), "missing.edc"), to));
		assertEquals("toTNS.ERROR.3 TXT", failure(write("notes.txt"), to));
		assertEquals("toTNS.ERROR.longFileName EDC", failure(new File(folder.getRoot(), longName(".edc")), to));
		assertEquals("toTNS.ERROR.9 EDC", failure(write("long.edc"), new File(folder.getRoot(), longName(".tns"))));
		assertFalse(to.exists());
	}

	@Test
	public void doesNotConvertTheDeviceExtension() {
		FileConversion.setCurrentdeviceSupportedExtension(".edc");
		try {
			// Null must drop .edc from the supported set while .fig stays supported; finally
			// restores the shared static default for other tests.
			FileConversion.setCurrentdeviceSupportedExtension(null);
			assertFalse(conversion.isConversionSupported("a.edc"));
			assertTrue(conversion.isConversionSupported("a.fig"));
		} finally {
			FileConversion.setCurrentdeviceSupportedExtension(FileConversion.SUPPORTED_EXTENSION);
		}
		assertTrue(conversion.isConversionSupported("a.edc"));
	}
}
