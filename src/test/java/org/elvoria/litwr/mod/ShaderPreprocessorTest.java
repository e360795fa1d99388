/*
 * Feeds small templates through ShaderPreprocessor by way of a temporary input and output file,
 * then checks the output text and the error message format.
 */
package org.elvoria.litwr.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cpw.mods.fml.common.registry.GameData;

import java.io.File;

import net.minecraft.block.Block;

import org.apache.logging.log4j.LogManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShaderPreprocessorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String process(String template) throws Exception {
		File in = new File(folder.getRoot(), "t.fsh");
		File out = new File(folder.getRoot(), "out.fsh");
		LitWRModTest.write(in, template);
		new ShaderPreprocessor(LogManager.getLogger("test")).process(in, out);
		return LitWRModTest.read(out);
	}

	@Test
	public void directivesAreReplaced() throws Exception {
		// Only names ending "_ore" match "_ore", so stone (1) is left out and the output is "14
		// 15".
		GameData.getBlockRegistry().add(1, "minecraft:stone", new Block());
		GameData.getBlockRegistry().add(14, "minecraft:gold_ore", new Block());
		GameData.getBlockRegistry().add(15, "minecraft:iron_ore", new Block());
		// A line holding a directive is replaced whole by the directive's result. Indentation and
		// code before the directive, such as "vec3 d = x;", are dropped, while lines without
		// directives pass through unchanged.
		assertEquals("plain;\nvec3 c = y;\nvec3 d = y;\n14 15\n",
				process("plain;\n  /*#spp-paste \"vec3 c = y;\"*/\nvec3 d = x; /*#spp-paste \"vec3 d = y;\"*/\n/*#spp-call getBlockIds(\"_ore\", \" \")*/\n"));
	}

	@Test
	public void badDirectiveFailsWithFileAndLine() throws Exception {
		// Three failures: a paste without a quoted string, getBlockIds with one argument instead
		// of two, and an unknown function name.
		for (String bad : new String[] { "/*#spp-paste vec3*/", "/*#spp-call getBlockIds(\"ore\")*/", "/*#spp-call nothing(\"a\", \"b\")*/" }) {
			try {
				process("ok\n" + bad + "\n");
				fail(bad);
			} catch (ShaderPreprocessor.PreprocessorException e) {
				assertTrue(bad, e.getMessage().startsWith("spp: t.fsh:2: "));
			}
		}
	}
}
