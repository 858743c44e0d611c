package de.raltatia.whatsinthefoto.remote.api.dto;

/**
 * The answer of pvp/ranking/set; its content is not read.
 */
public class RankingSetResponseDto {
}
