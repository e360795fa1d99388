/*
 * Writes a ruins positions file into a world's save folder once per world, when the server is
 * about to start. A marker file, litwr-world-init.cfg, records that the patch ran, so later starts
 * skip it. The written content comes from Config and is cached by loadConfig, which must be called
 * again to pick up changed settings.
 */
package org.elvoria.litwr.mod;

import cpw.mods.fml.common.event.FMLServerAboutToStartEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.Logger;

public class WorldInit  {
	private static final String RUINS_TXT_FILE = "RuinsPositionsFile.txt";
	private Config configs;

	/** logger for logging */
	private Logger log;

	private String LITWRL_WORLD_CONFIG = "litwr-world-init.cfg";

	private String ruinsPosFileContent;

	public WorldInit(Config configs, Logger log) {
		this.configs = configs;
		this.log = log;
		loadConfig();
	}
	
	public void loadConfig() {
		this.ruinsPosFileContent  = configs.getRuinsPosFileContent();
	}
	
	/**
	 * Synchronized so two concurrent calls on this instance cannot both pass the marker check and
	 * write the files twice.
	 */
	public synchronized void initWorld(File gamedir, FMLServerAboutToStartEvent satsEvent) {
		MinecraftServer server = satsEvent.getServer();
		Side side = satsEvent.getSide();
		File dir = getWorldFolder(side, gamedir, server);
		
		log.info("initialising world: " + dir.getAbsolutePath());
		
		try {
			if (!isRuinsPatched(dir)) {
				// The marker is written only after the ruins file; if the ruins file already
				// exists, the IOException is logged and no marker is set, so the attempt repeats
				// on every start.
				patchRuinsTxt(dir);
				setRuinsPatched(dir);
			}
		} catch (Throwable e) {
			log.error("failed to initialise world save folder for litwr", e);
		}
	}
	
	
	private void patchRuinsTxt(File dir) throws IOException {
		log.info("applying ruins patch");
		File ruinsDataFile = new File(dir, RUINS_TXT_FILE);
		
		if (ruinsDataFile.exists()) {
			throw new IOException("Failed to patch ruins file. Positions file '" + ruinsDataFile.getAbsolutePath() + "' already exists.");
		}
		
		PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(ruinsDataFile)));
		// println appends a line separator after the configured content.
		pw.println(ruinsPosFileContent);
		pw.close();
	}

	private boolean isRuinsPatched(File dir) {
		File litwrl_world_config = new File(dir, LITWRL_WORLD_CONFIG);
		return litwrl_world_config.exists();
	}

	private void setRuinsPatched(File dir) throws IOException {
		File litwrl_world_config = new File(dir, LITWRL_WORLD_CONFIG);
		
		PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(litwrl_world_config)));
		pw.println("isRuinsPatched=true");
		pw.close();
	}

	private File getWorldFolder(Side side, File gamedir, MinecraftServer server) {
		// The folder name from func_71270_I is resolved under gamedir on a dedicated server, where
		// it is created if missing, and under gamedir/saves on a client, where it is not created.
		String folder = server.func_71270_I();
		if (side == Side.SERVER){
			File dir = new File(gamedir, folder);
			if (!dir.exists()) {
				log.info("creating directory");
				dir.mkdirs();
			}
			return dir;
		} else {
			// client
			return new File(gamedir, "saves/"+folder);
		}
	}
}
