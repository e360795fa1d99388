package org.elvoria.litwr.mod;

import cpw.mods.fml.common.registry.FMLControlledNamespacedRegistry;
import cpw.mods.fml.common.registry.GameData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import net.minecraft.block.Block;

import org.apache.logging.log4j.Logger;

public class ShaderPreprocessor {
	
	/**
	 * Thrown by error() with a message that carries the input file name and the line number.
	 */
	public class PreprocessorException extends Exception {
	
		private static final long serialVersionUID = 1L;
	
		public PreprocessorException() {
			super();
		}
	
		public PreprocessorException(String message, Throwable cause,
				boolean enableSuppression, boolean writableStackTrace) {
			super(message, cause, enableSuppression, writableStackTrace);
		}
	
		public PreprocessorException(String message, Throwable cause) {
			super(message, cause);
		}
	
		public PreprocessorException(Throwable cause) {
			super(cause);
		}
	
		public PreprocessorException(String msg) {
			super(msg);
		}
	
	}
	
	/**
	 * Holds one parsed argument; stringValue stays null unless the argument was a quoted string,
	 * which is how callers tell a valid string argument apart.
	 */
	public class Parameter {
		public String	stringValue	= null;
		public Double	doubleValue;
		public Long		longValue;
	}

	private static final String COMMAND_CALL = "call";
	private static final String COMMAND_PASTE = "paste";

	private static final String METHOD_GET_BLOCK_IDS = "getBlockIds";

	private static final String LINE_PREFIX = "/*#spp-";
	private static final String LINE_POSTFIX = "*/";
	
	private Logger log;
	
	private File inputFile;
	/**
	 * 1-based number of the line being processed, used only in error messages.
	 */
	private int lineno;
	/**
	 * Remaining unparsed directive text; each parse method cuts off what it consumed.
	 */
	private String ppLine;
	
	/**
	 * Current output line; processCommand may replace it before process writes it.
	 */
	private String line;
	
	public ShaderPreprocessor(Logger log) {
		this.log = log;
	}
	
	public void process(File inputFile, File outputFile) throws IOException, PreprocessorException {
		
		this.inputFile = inputFile;

		FileOutputStream out = null;
		FileReader reader = null;
		
		line = null;
		lineno = 0;

		try {
			out = new FileOutputStream(outputFile);
			reader = new FileReader(inputFile);
			BufferedReader br = new BufferedReader(reader);
			// readLine strips the line terminator, so "\n" is added back before writing; output is
			// always UTF-8, while FileReader decodes with the platform default charset.
			while (null != (line = br.readLine())) {
				lineno++;
				ppLine = line.trim();

				int start = ppLine.indexOf(LINE_PREFIX);
				int eol = ppLine.lastIndexOf(LINE_POSTFIX);
				if (start >= 0 && eol > start) {
					ppLine = ppLine.substring(start + LINE_PREFIX.length(), eol).trim();
					String command = parseCommand();
					if (command != null) {
						processCommand(command);
					}
				}
				// When a command ran, the whole source line, including any code around the
				// directive, has been replaced by the command's output.
				line = line + "\n";
				out.write(line.getBytes(Charset.forName("UTF-8")));
			}
		} finally {
			if (out != null) out.close();
			if (reader != null) reader.close();
		}
	}

	private void processCommand(String command) throws PreprocessorException {
		if (command.equals(COMMAND_CALL)) {
			String method = parseMethod();
			if (method == null) {
				error("expected method name after call");
			} else {
				// Example: ppLine ("leaves", " ") yields the two string parameters leaves and a
				// single space.
				if (method.equals(METHOD_GET_BLOCK_IDS)) {
					ArrayList<Parameter> parameters = parseParameterList();
					if (parameters.size() == 2) {
						Parameter blockNameSubstr = parameters.get(0);
						Parameter separatorStr = parameters.get(1);
						if (blockNameSubstr.stringValue != null && separatorStr.stringValue != null) {
							line = getBlockIds(blockNameSubstr.stringValue, separatorStr.stringValue);
						} else {
							error("expected two string parameters");
						}
					} else {
						error("expected two string parameters: blockNameSubstring and separator");
					}
				} else {
					error("method not supported: " + method);
				}
			}
		} else if (command.equals(COMMAND_PASTE)) {
			// Everything after "paste" must be one quoted string; error() throws when stringValue
			// is null, so the assignment below only runs with a value.
			Parameter content = parseParameter(ppLine.trim());
			if (content.stringValue == null) {
				error("expected string parameter to command " + command);
			}
			line = content.stringValue;
		}
	}

	private ArrayList<Parameter> parseParameterList() throws PreprocessorException {
		ArrayList<Parameter> parameters = new ArrayList<>();
		int bracket = ppLine.indexOf("(");
		int closebracket = ppLine.lastIndexOf(")");
		if (bracket < 0 || closebracket < bracket){
			error("expected parameter list");
		}
		// Parameters are the comma-separated pieces between the first "(" and the last ")"; an
		// empty or blank list yields an empty result.
		String[] params = ppLine.substring(bracket + 1, closebracket).trim().split(",");
		if (params.length == 0 ||  (params.length == 1 && params[0].trim().length() == 0)) {
			// no parameters
		} else {
			for (String p : params) {
				parameters.add(parseParameter(p.trim()));
			}
		}
		ppLine = ppLine.substring(closebracket + 1);
		return parameters;
	}

	private Parameter parseParameter(String p) throws PreprocessorException {
		Parameter parameter = new Parameter();
		// Only quoted strings are accepted; the value runs from the opening quote to the next
		// quote, with no escapes, and text after it is ignored.
		if (p.startsWith("\"")) {
			p = p.substring(1);
			int nextquote = p.indexOf("\"");
			if (nextquote < 0)
				error("missing quotation mark");
			parameter.stringValue = p.substring(0, nextquote);
		} else {
			error("error parsing parameter '" + p + "'");
		}
		return parameter;
	}

	private String parseMethod() {
		int bracket = ppLine.indexOf("(");
		// Requires a non-empty name before "("; a bracket at index 0, or no bracket at all,
		// returns null.
		if (bracket > 0){
			String method = ppLine.substring(0, bracket);
			ppLine = ppLine.substring(bracket).trim();
			return method;
		}
		return null;
	}

	private void error(String string) throws PreprocessorException {
		String msg = "spp: " + inputFile.getName() + ":" + lineno + ": " + string;
		
		log.error(msg);
		throw new PreprocessorException(msg);
	}

	private String parseCommand() {
		// Commands are matched by prefix only, and the text after the keyword is left in ppLine
		// for the next parser.
		if (ppLine.startsWith(COMMAND_CALL)) {
			ppLine = ppLine.substring(COMMAND_CALL.length()).trim();
			return COMMAND_CALL;
		} else if (ppLine.startsWith(COMMAND_PASTE)) {
			ppLine = ppLine.substring(COMMAND_PASTE.length()).trim();
			return COMMAND_PASTE;
		} else {
			return null;
		}
	}

	private String getBlockIds(String blockNameSubstring, String separator) throws PreprocessorException {
		StringBuffer idlist = new StringBuffer();
		
		try {
			
			ArrayList<Integer> ids = new ArrayList<Integer>();
			
			FMLControlledNamespacedRegistry<Block> registry = GameData.getBlockRegistry();
			// Ids follow the registry's iteration order; a block is included when its
			// func_148750_c string contains the substring, and no match yields an empty string.
			for (Block block : registry.typeSafeIterable()) {
				String name = registry.func_148750_c(block);
				int id = registry.getId(block);
				if (name.contains(blockNameSubstring)){
					ids.add(id);
				}
			}
			
			for(int i=0; i<ids.size(); i++) {
				if (i != 0) {
					idlist.append(separator);
				}
				idlist.append(ids.get(i));
			}
		} catch (Throwable e) {
			error("received exception while executing getBlockIds: " + e.toString());
		}
		
		return idlist.toString();
	}
}
