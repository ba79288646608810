package comp.Prostrationofforgetfulness.HeureAdanAlarme;

/**
 * Implemented by the adhan alarm receiver; it declares nothing the receiver reads.
 */
public interface Constants {
}
