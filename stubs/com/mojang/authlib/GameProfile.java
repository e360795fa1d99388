// Stand-in for the sign-in library's GameProfile: a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
	private final UUID id;
	private final String name;

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public int hashCode() {
		// A null id or name throws here, while authlib's GameProfile hashes either as 0.
		return 31 * id.hashCode() + name.hashCode();
	}
}
